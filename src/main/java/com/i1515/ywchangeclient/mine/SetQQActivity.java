/*
 * Lets the user enter a QQ number and posts it, with the stored userId, to the user-info update
 * endpoint. Typing drives onTextChanged, which turns the commit button on only for 5 to 11
 * characters. A click goes through submit, which rejects blank trimmed input, and then through
 * submitQq. The network callback parses the reply into the shared result field. It closes the
 * screen when the code is "0", and otherwise shows the server message and makes the button
 * clickable again.
 */
package com.i1515.ywchangeclient.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SetQQActivity extends BaseActivity implements TextWatcher, View.OnClickListener{

    public static final String TAG = "SetQQActivity";
    private EditText editText;
    /**
     * Written by parseNetworkResponse and read by onResponse, which ignores its own response
     * argument and relies on this field instead.
     */
    private IsCommitSucceed result;
    private Button commitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_qq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        ImageView backImg= (ImageView)findViewById(R.id.iv_setting_fanhui);
        editText= (EditText)findViewById(R.id.et_QQ);
        commitButton= (Button)findViewById(R.id.btn_commit);
        // setOnClickListener makes a view clickable, so the button can only be disabled after its
        // listener is attached; in the other order it would start out enabled.
        backImg.setOnClickListener(this);
        commitButton.setOnClickListener(this);


        commitButton.setClickable(false);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.btn_commit:
                submit();
                break;
        }
    }

    private void submit() {
        String qq=editText.getText().toString().trim();
        // The button only becomes clickable at 5 to 11 raw characters, but the text is trimmed
        // here, so input made only of spaces still reaches this check and is stopped.
        if(TextUtils.isEmpty(qq)){
            ToastUtils.show(this,"请输入您的QQ号码");
            return;
        }
        submitQq(qq);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts raw, untrimmed length. Lengths 5 through 11 enable the button and turn it red:
        // "12345" (5) enables it, while "1234" (4) and a 12-digit entry disable it and turn it
        // white.
        if(editText.getText().length()>4&&editText.getText().length()<12){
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


    private void submitQq(final String qq){

        // Posts the userId read through SpUtils and the trimmed qq as form parameters, with the
        // shared MyApplication.headers.
        OkHttpUtils
                .post()
                .url(ApiUrls.UPDATE_USER_INFO)
                .addParams("userId", SpUtils.getString(this,"userId"))
                .addParams("qq",qq)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is read as a string and mapped by Gson onto
                        // IsCommitSucceed.
                        result=new Gson().fromJson(response.body().string(),IsCommitSucceed.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG,"---------exception--------"+e.getMessage());
                        ToastUtils.show(SetQQActivity.this,"网络错误，请稍后重试");
                        // Makes the button clickable again so the user can retry after a request
                        // failure.
                        commitButton.setClickable(true);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only code "0" counts as success and closes the screen. Any other code
                        // keeps the screen open, shows getMsg() and restores the button.
                        if("0".equals(result.getCode())){
                            ToastUtils.show(SetQQActivity.this,"设置成功");
                            finish();
                        }else {
                            LogUtils.logLongMessageWithTag(TAG,"设置昵称失败"+result.getMsg());
                            ToastUtils.show(SetQQActivity.this,"设置昵称失败："+result.getMsg());
                            commitButton.setClickable(true);
                        }
                    }
                });
    }

}
