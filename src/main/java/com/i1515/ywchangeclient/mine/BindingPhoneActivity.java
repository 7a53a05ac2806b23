package com.i1515.ywchangeclient.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import e.a.b.a_2;
import e.d.b_2;
import e.d.c_2;
import e.d.p;
import e.g_2;
import e.h_2;
import e.o;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定手机 - 验证旧手机
 */
public class BindingPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText codeEditText;
    private TextView getCodeText;
    private Button commitButton;
    private IsCommitSucceed commitResult;
    //获取验证码结果
    private IsCommitSucceed sendCodeResult;

    private String phoneNumber;
    private Context context;

    private int countdownSeconds = 60;
    private o countdownSubscription;
    private h_2<Long> countdownSubscriber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        initView();
    }


    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.iv_setting_fanhui);
        codeEditText = (EditText) findViewById(R.id.et_bangding_yanzhengma);
        getCodeText = (TextView) findViewById(R.id.tv_bangding_getYanzhengma);
        commitButton = (Button) findViewById(R.id.btn_commit);
        TextView iDoNotUnderstand = (TextView) findViewById(R.id.tv_bangding_wenti);
        TextView oldPhoneTextView = (TextView) findViewById(R.id.tv_oldPhone);

        setupGetCodeClick();
        back.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        iDoNotUnderstand.setOnClickListener(this);

        commitButton.setClickable(false);
        codeEditText.addTextChangedListener(this);

        phoneNumber = SpUtils.getString(this, "mobile");
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            oldPhoneTextView.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
        }
    }

    private void setupGetCodeClick() {
        f_2.d(getCodeText)
                .n(2L, TimeUnit.SECONDS)
                .g(new c_2<Void>() {
                    @Override
                    public void a(Void aVoid) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                startCountdown();
                                sendVerificationCode(phoneNumber);
                            } else {
                                ToastUtils.showToast(context, "手机号码不能为空");
                            }
                        } else {
                            ToastUtils.showToast(context, "请检查您的网络");
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.btn_commit:
                intent = new Intent(this, BindingPhoneVFPActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_bangding_getYanzhengma:
                getCodeText.setClickable(false);
                sendVerificationCode(phoneNumber);
                break;
            case R.id.tv_bangding_wenti:
                startActivity(new Intent(this, BindongIssueActivity.class));
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     */
    private void sendVerificationCode(String phoneNumber) {

        OkHttpUtils.post()
                .url(ApiUrls.SEND_CODE_URL)
                .addParams("loginId", phoneNumber)
                .addParams("type", "1")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        sendCodeResult = new com.f.a.f_2().a(response.body().string(), IsCommitSucceed.class);
                        return sendCodeResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "网络错误");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (sendCodeResult.getCode().equals("0")) {
                            Log.i("TAG", "验证码发送成功");
                        } else {
                            ToastUtils.showToast(BindingPhoneActivity.this, sendCodeResult.getMsg());
                            countdownSubscriber.A_();
                        }
                    }
                });
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (codeEditText.getText().length() == 6) {
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.circle_btn_red);
        } else {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.circle_btn_white);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownSubscription != null && !countdownSubscription.d()) {
            countdownSubscription.c();
        }
    }

    private void startCountdown() {
        countdownSubscriber = new h_2<Long>() {
            @Override
            public void A_() {
                getCodeText.setText("重获验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.c();
            }

            @Override
            public void a(Throwable e) {
                LogUtils.logLongMessageWithTag("TAG", e.getMessage());
                e.printStackTrace();
                getCodeText.setText("重获验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.c();
            }

            @Override
            public void b_(Long aLong) {
                showCountdown(aLong);
            }

            private void showCountdown(Long seconds) {
                getCodeText.setText(seconds + "s");
            }
        };
        countdownSubscription = g_2.a(0L, 1L, TimeUnit.SECONDS).j(countdownSeconds + 1).r(new p<Long, Long>() {
            @Override
            public Long a(Long aLong) {
                return countdownSeconds - aLong;
            }
        }).b(new b_2() {
            @Override
            public void a() {
                getCodeText.setClickable(false);
                getCodeText.setTextColor(Color.parseColor("#999999"));
            }
        }).d(a_2.a()).a(a_2.a()).b(countdownSubscriber);
    }
}
