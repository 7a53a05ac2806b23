/*
 * Lets the user choose a new display name and posts it, with the stored userId, to the user-info
 * update endpoint. Each text change trims the input and tests it against namePattern; the button
 * is clickable only while the name matches. A click checks the name again with
 * ValidateUtils.isUserName, sends it through submitName and disables the button. The button
 * becomes clickable again on a network error or a non-zero server code. A "0" code closes the
 * screen.
 */
package com.i1515.ywchangeclient.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SetUserNameActivity extends BaseActivity implements TextWatcher,View.OnClickListener {

    private EditText nameEdit;
    /**
     * Set in onCreate from the runtime class name and used as the log tag in the network
     * callbacks.
     */
    private String className;
    private IsCommitSucceed result;
    private Button commitButton;
    /**
     * Accepts 2 to 20 characters, each a CJK ideograph in the u4e00–u9fa5 range, an ASCII letter,
     * a digit or an underscore. For example, "张三" and "ab_1" match, "a" is too short, and "ab-c"
     * fails on the hyphen.
     */
    private String namePattern="[\u4e00-\u9fa5_a-zA-Z0-9_]{2,20}";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_username;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        className=getClass().getSimpleName();
        initView();
    }

    private void initView() {

        ImageView backImg= (ImageView)findViewById(R.id.iv_setting_fanhui);
        nameEdit= (EditText)findViewById(R.id.et_yonghuming_newName);
        commitButton= (Button)findViewById(R.id.btn_commit);
        backImg.setOnClickListener(this);
        // The listener is attached before setClickable(false), because setOnClickListener would
        // otherwise make the button clickable again.
        commitButton.setOnClickListener(this);


        commitButton.setClickable(false);
        nameEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.btn_commit:
                // The trimmed name must pass ValidateUtils.isUserName before any request is sent,
                // even though typing already required a namePattern match to enable the button.
                String name=nameEdit.getText().toString().trim();
                if(ValidateUtils.isUserName(name)){
                    submitName(name);
                    //阻止连续提交
                    commitButton.setClickable(false);
                }else {
                    ToastUtils.show(this,"请设置正确的用户名");
                }
                break;
        }
    }

    private void checkEmpty() {
        String newName = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(newName)){
            Toast.makeText(this, "newName不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed before matching, so " ab " still enables the button. String.matches
        // must match the whole string, so one disallowed character anywhere disables it.
        if(nameEdit.getText().toString().trim().matches(namePattern)){
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.circle_btn_red);
        }else {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.circle_btn_white);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void submitName(final String newName){

        // Posts the userId read through SpUtils and the new name as form parameters, with the
        // shared MyApplication.headers.
        OkHttpUtils
                .post()
                .url(ApiUrls.UPDATE_USER_INFO)
                .addParams("userId", SpUtils.getString(this,"userId"))
                .addParams("name",newName)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Stores the parsed reply in the result field, which onResponse reads
                        // instead of its own argument.
                        result=new Gson().fromJson(response.body().string(),IsCommitSucceed.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(className,"---------exception--------"+e.getMessage());
                        ToastUtils.show(SetUserNameActivity.this,"网络错误，请稍后重试");
                        // Undoes the disabling done at click time, so the user can retry.
                        commitButton.setClickable(true);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Code "0" closes the screen. Any other code logs and shows getMsg() and
                        // makes the button clickable again.
                        if("0".equals(result.getCode())){
                            Log.e("TAG", "设置昵称成功");
                            ToastUtils.show(SetUserNameActivity.this,"修改成功");
                            finish();
                        }else {
                            LogUtils.logLongMessageWithTag(className,"设置昵称失败"+result.getMsg());
                            ToastUtils.show(SetUserNameActivity.this,"设置昵称失败："+result.getMsg());
                            commitButton.setClickable(true);
                        }
                    }
                });
    }
}
