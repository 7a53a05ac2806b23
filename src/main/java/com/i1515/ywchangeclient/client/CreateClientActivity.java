/*
 * Form screen that either adds a client under the current user or edits an existing client, chosen
 * by the "source" intent extra ("update" means edit) together with the "userId" extra. onCreate
 * binds the views and reads both extras, then setupView shows the edit-only sections and, when a
 * userId was passed, fetches that user's details to prefill the form. The save button trims the
 * four inputs and calls updateClient or addClient. Each posts form parameters with the shared
 * headers and closes the screen when the reply code is "0". Every parse callback stores its result
 * in a field (saveResult or userInfo), and the matching onResponse reads that field back.
 */
package com.i1515.ywchangeclient.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class CreateClientActivity extends AppCompatActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.view01)
    View view01;
    @BindView(R.id.et_client_binding)
    EditText etClientBinding;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.et_client_name)
    EditText etClientName;
    @BindView(R.id.et_client_email)
    EditText etClientEmail;
    @BindView(R.id.et_client_QQ)
    EditText etClientQQ;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.activity_create_client)
    LinearLayout activityCreateClient;
    /**
     * "update" selects edit mode; any other value, null included, is treated as adding a client.
     */
    private String source;
    private Context context;
    /**
     * The client being edited; it is null when the screen was opened without a "userId" extra.
     */
    private String clientUserId;
    private UserInfosBean userInfo;
    private String logTag;
    /**
     * Shared by add and update; each parse callback overwrites it before its onResponse reads it.
     */
    private IsCommitSucceed saveResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_client);
        // Must follow setContentView and come before setupView, which uses the bound views.
        ButterKnife.bind(this);
        context = this;
        logTag = this.getClass().getSimpleName();
        Intent intent = this.getIntent();
        source = intent.getStringExtra("source");
        clientUserId = intent.getStringExtra("userId");
        setupView();
    }

    /**
     * The left title acts as the close button, because setupView hides the back icon and shows
     * this text instead.
     */
    @OnClick({R.id.tv_left_title, R.id.tv_right_title})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_title:
                this.finish();
                break;
            case R.id.tv_right_title:
                String name = etClientName.getText().toString().trim();
                String binding = etClientBinding.getText().toString().trim();
                String email = etClientEmail.getText().toString().trim();
                String qq = etClientQQ.getText().toString().trim();
                if ("update".equals(source)) {
                    //修改用户信息,客户id为空则返回
                    if(TextUtils.isEmpty(clientUserId)){
                        // In edit mode a missing client id makes the save tap do nothing, with no
                        // message.
                        return;
                    }
                    // Edit needs at least one non-empty field; if only email is filled, the empty
                    // name, login id and QQ are still sent as empty strings.
                    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(binding) && TextUtils.isEmpty(email) && TextUtils.isEmpty(qq)) {
                        ToastUtils.showToast(context,"请输入要修改的内容");
                    } else {
                        updateClient(binding, name, email, qq);
                    }
                } else {
                    //添加用户
                    if(TextUtils.isEmpty(binding)){
                        // Adding needs only the account or bound phone number; name, email and QQ
                        // may be empty.
                        ToastUtils.showHint(context,"请填写账号或绑定手机号");
                    }else{
                        addClient(binding, name, email, qq);
                    }
                }

                break;
        }

    }

    //修改用户
    private void updateClient(final String binding, final String name, final String email, String qq) {
        // All four values are sent on every update, including the ones left empty.
        OkHttpUtils.post().url(ApiUrls.UPDATE_CLIENT_URL).addParams("userId", clientUserId).addParams("loginId", binding)
                .addParams("name", name).addParams("email", email).addParams("qq", qq).headers(MyApplication.headers)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                saveResult = JsonUtils.fromJsonOrNull(response.body().string(),IsCommitSucceed.class);
                return saveResult;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logLongMessageWithTag(logTag,"---------exception--------" + e.getMessage());
                ToastUtils.showToast(context,"网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int i) {
                // A null parse result gets the same network-error toast as a failed request.
                if (saveResult == null) {
                    ToastUtils.showToast(context,"网络错误，请稍后重试");
                    return;
                }
                if ("0".equals(saveResult.getCode())) {
                    ToastUtils.showToast(context,"修改用户信息成功");
                    // Closing the form on success returns to the screen that opened it.
                    finish();
                } else {
                    ToastUtils.showToast(context,saveResult.getMsg());
                }
            }
        });
    }

    //新增用户
    private void addClient(String binding, String name, String email, String qq) {
        // The userId kept in shared preferences is sent as parentId, which ties the new client to
        // that account.
        OkHttpUtils.post().url(ApiUrls.ADD_CLIENT_URL).addParams("parentId", SpUtils.getString(context,"userId"))
                .addParams("loginId", binding).addParams("name", name).addParams("email", email)
                .addParams("qq", qq).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                saveResult = JsonUtils.fromJsonOrNull(response.body().string(),IsCommitSucceed.class);
                return saveResult;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logLongMessageWithTag(logTag,"---------exception--------" + e.getMessage());
                ToastUtils.showToast(context,"网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int i) {
                if (saveResult == null) {
                    ToastUtils.showToast(context,"网络错误，请稍后重试");
                    return;
                }
                if ("0".equals(saveResult.getCode())) {
                    ToastUtils.showToast(context,"新增用户成功");
                    finish();
                } else {
                    ToastUtils.showToast(context,saveResult.getMsg());
                }
            }
        });
    }


    private void setupView() {
        // The back icon is hidden in favour of the left text title, which onClick handles as
        // close.
        ibBack.setVisibility(View.GONE);
        tvLeftTitle.setVisibility(View.VISIBLE);
        //若不是修改客户信息，隐藏中间及其以下的布局
        if ("update".equals(source)) {
            tvTitle.setText("修改信息");
            view01.setVisibility(View.VISIBLE);
            llAuth.setVisibility(View.VISIBLE);
            llRegister.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("新增客户");
            view01.setVisibility(View.GONE);
            llAuth.setVisibility(View.GONE);
            llRegister.setVisibility(View.GONE);
        }
        tvRightTitle.setText("保存");
        //获取用户信息并显示
        if (null != clientUserId) {
            llAuth.setVisibility(View.VISIBLE);
            llRegister.setVisibility(View.VISIBLE);
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        OkHttpUtils
                .post()
                .url(ApiUrls.USER_INFO_URL)
                .addParams("userId", clientUserId)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The parsed reply is kept in userInfo, and onResponse checks that field
                        // rather than its argument.
                        userInfo = JsonUtils.fromJsonOrNull(response.body().string(),UserInfosBean.class);
                        return userInfo;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(logTag,"---------exception--------" + e.getMessage());
                        ToastUtils.showToast(context,"网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if (userInfo == null) {
                            ToastUtils.showToast(context,"网络错误，请稍后重试");
                            return;
                        }
                        // On "0" the content fills the form; otherwise the server message is shown
                        // and the fields stay as they are.
                        if ("0".equals(userInfo.getCode())) {
                            showUserInfo(userInfo.getContent());
                        } else {
                            ToastUtils.showToast(context,userInfo.getMessage());
                        }
                    }
                });
    }

    private void showUserInfo(UserInfosBean.ContentBean content) {
        etClientName.setText(content.getName());
        etClientBinding.setText(content.getLoginId());
        String isAuthen = content.getIsAuthen();
        // "0" shows authenticated and "1" not authenticated; any other value leaves the label's
        // existing text unchanged.
        if ("0".equals(isAuthen)) {
            tvAuth.setText("已认证");
        } else if ("1".equals(isAuthen)) {
            tvAuth.setText("未认证");
        }
        etClientEmail.setText(content.getEmail());
        etClientQQ.setText(content.getQq());
        // The creation time is formatted for display and cannot be edited; it is not sent by
        // updateClient.
        tvCreatTime.setText(DateUtils.formatRegisterTime(content.getCreateTime()));
    }
}
