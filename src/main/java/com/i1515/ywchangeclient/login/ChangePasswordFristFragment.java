/*
 * First step of changing the login password: the fragment checks the old, new and confirmation
 * fields, sends the MD5 hashes of the old and new passwords with the current userId, and on a
 * success code shows the success fragment. View fields are bound through ButterKnife in initView
 * and released in onDestroyView. The network response can arrive after the views are gone, so the
 * result handler checks first that the activity and views still exist.
 */
package com.i1515.ywchangeclient.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.UpdatePassBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePasswordFristFragment extends ChangeBaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_affirm_password)
    EditText etAffirmPassword;
    Unbinder unbinder;


    /**
     * The same key also serves as the log tag when the request fails.
     */
    public static String ARG_TAG = "first_fragment";
    private  String username;

    /**
     * The name is stored in the arguments under ARG_TAG and read back in onCreate, so it survives
     * when the system recreates the fragment.
     */
    public static ChangePasswordFristFragment newInstance(String name) {
        ChangePasswordFristFragment fragment = new ChangePasswordFristFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAG, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The returned Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText("修改登录密码");
        tvRightTitle.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null after unbinding keeps a second onDestroyView from unbinding
        // again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password_frist;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            username = (String) getArguments().getSerializable(ARG_TAG);
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                popFragment();
                break;
            case R.id.tv_next:
                submitPasswordChange();
                break;
        }
    }

    /**
     * 修改密码提交
     */
    private void submitPasswordChange() {
        // All three inputs are trimmed, so surrounding spaces never count toward the format or
        // match checks.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String affirmPassword = etAffirmPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast appears per
        // tap.
        if(!ValidateUtils.isPassword(oldPassword)){
            ToastUtils.show(getContext(),"原密码格式错误");
            return;
        }
        if(!ValidateUtils.isPassword(newPassword)){
            ToastUtils.show(getContext(),"新密码格式错误");
            return;
        }
        // An empty confirmation is rejected even before comparing it with the new password.
        if(TextUtils.isEmpty(affirmPassword) || !newPassword.equals(affirmPassword)){
            ToastUtils.show(getContext(),"确认密码与新密码不一致");
            return;
        }

        // Only the MD5 hex digests of the two passwords go into the request.
        requestChangePassword(SignUtils.md5Hex(oldPassword), SignUtils.md5Hex(newPassword));

    }

    /**
     * 修改密码
     */
    private void requestChangePassword(String oldPassword, String newPassword) {
        // Posts the user id from MyApplication together with both digests to the update-password
        // endpoint.
        OkHttpUtils.post()
                .url(ApiUrls.UPDATE_PASS)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("oldPass", oldPassword)
                .addParams("newPass", newPassword)
                .build()
                .execute(new Callback<UpdatePassBean>(){

                    @Override
                    public UpdatePassBean parseNetworkResponse(Response response, int id) throws Exception {
                        return parseUpdatePassBean(response, id);
                    }

                    public UpdatePassBean parseUpdatePassBean(Response response, int id) throws Exception {
                        // Reads the entire response body as a string and maps it with Gson onto
                        // UpdatePassBean.
                        String json = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(json, UpdatePassBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are logged and a generic retry toast is shown; the
                        // inputs are kept.
                        LogUtils.logLongMessageWithTag(ARG_TAG,e.getMessage());
                        ToastUtils.show(getContext(),"网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(UpdatePassBean response, int id) {
                        onUpdateResult(response,id);
                    }

                    public void onUpdateResult(UpdatePassBean response, int id) {
                        // The response may come after the fragment is detached or its views are
                        // unbound, since onDestroyView nulls etAffirmPassword through the binding,
                        // so the method returns early in that case.
                        if (getActivity() == null || etAffirmPassword == null) {
                            return;
                        }
                        // Code "0" counts as success: the keyboard is hidden through the
                        // confirmation field's window token before moving on; any other code shows
                        // the server's message.
                        if("0".equals(response.getCode())){
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etAffirmPassword.getWindowToken(),0);
                            showFragment(ChangePasswordSecondFragment.newInstance("成功界面"));
                        }else {
                            ToastUtils.show(getContext(),response.getMsg());
                        }

                    }
                });
    }

}
