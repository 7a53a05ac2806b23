/*
 * First step of changing the bound phone: it checks a code sent to the phone number stored under
 * "mobile". A tap on the get-code label, throttled to one every 2 seconds, starts a 60-to-0
 * countdown on the label and posts a send-code request. A network error or a non-"0" reply
 * completes the countdown early so the label can be tapped again. The commit button works only
 * while exactly 6 characters are typed. It posts the number and code for verification; a code of
 * "0" opens BindingPhoneVFPActivity and closes this screen. startCountdown creates
 * countdownSubscriber and countdownSubscription, which the send-code callbacks and onDestroy then
 * use.
 */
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

import com.jakewharton.rxbinding.view.RxView;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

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
    /**
     * Written in parseNetworkResponse and read in onResponse, which uses this field instead of its
     * response parameter.
     */
    private IsCommitSucceed commitResult;
    //获取验证码结果
    private IsCommitSucceed sendCodeResult;

    /**
     * Loaded from preferences in initView and used for both the send and verify requests.
     */
    private String phoneNumber;
    private Context context;

    /**
     * The countdown emits countdownSeconds + 1 values, from 60 down to 0.
     */
    private int countdownSeconds = 60;
    private Subscription countdownSubscription;
    private Observer<Long> countdownSubscriber;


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

        // The button stays disabled until onTextChanged sees six characters.
        commitButton.setClickable(false);
        codeEditText.addTextChangedListener(this);

        phoneNumber = SpUtils.getString(this, "mobile");
        // The number is masked only when it has exactly 11 characters, for example "12345678901"
        // becomes "123****8901" (first three, four stars, then from index 7).
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            oldPhoneTextView.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
        }
    }

    private void setupGetCodeClick() {
        // RxView.clicks installs the label's click listener, and throttleFirst lets only the first
        // tap in each 2-second window through.
        RxView.clicks(getCodeText)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                // The countdown is started before the request, so the request
                                // callbacks always have a countdownSubscriber to complete.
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
        switch (v.getId()) {
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.btn_commit:
                // The typed code is trimmed before it is sent along with the stored number.
                verifyCode(phoneNumber, codeEditText.getText().toString().trim());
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
                        // The parsed reply is stored in a field and also returned; onResponse
                        // reads the field.
                        sendCodeResult = new com.google.gson.Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return sendCodeResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "网络错误");
                        ToastUtils.showToast(BindingPhoneActivity.this, "请检查您的网络");
                        // Completing the observer early resets the label to its retry text, makes
                        // it clickable again, restores the orange colour and stops the timer.
                        countdownSubscriber.onCompleted();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A code of "0" means the SMS was sent, and the countdown is left running.
                        if (sendCodeResult.getCode().equals("0")) {
                            Log.i("TAG", "验证码发送成功");
                        } else {
                            ToastUtils.showToast(BindingPhoneActivity.this, sendCodeResult.getMsg());
                            // Any other code shows the server's message and ends the countdown so
                            // the user can ask again at once.
                            countdownSubscriber.onCompleted();
                        }
                    }
                });
    }


    /**
     * 校验旧手机收到的验证码，通过后才去绑定新手机
     *
     * @param phoneNumber 旧手机号
     * @param code        验证码
     */
    private void verifyCode(String phoneNumber, String code) {

        OkHttpUtils.post()
                .url(ApiUrls.verifyAuthCodeUrl)
                .addParams("loginId", phoneNumber)
                .addParams("type", "1")
                .addParams("randNum", code)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        commitResult = new com.google.gson.Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(BindingPhoneActivity.this, "请检查您的网络");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // On success the next binding step opens, and finishing here keeps the
                        // back button from returning to this screen.
                        if (commitResult.getCode().equals("0")) {
                            startActivity(new Intent(BindingPhoneActivity.this, BindingPhoneVFPActivity.class));
                            finish();
                        } else {
                            ToastUtils.showToast(BindingPhoneActivity.this, commitResult.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full text length is checked rather than the change, so only exactly six characters
        // enable the red button; five or seven disable it again.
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
        // Stops the interval once the screen is destroyed, so no later tick writes to the label.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    private void startCountdown() {
        // A new observer is created for each countdown; onCompleted and onError restore the label
        // in the same way.
        countdownSubscriber = new Observer<Long>() {
            @Override
            public void onCompleted() {
                getCodeText.setText("重获验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FF520D"));
                // Unsubscribing here also stops the interval when a network callback, rather than
                // the timer, calls onCompleted.
                countdownSubscription.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logLongMessageWithTag("TAG", e.getMessage());
                e.printStackTrace();
                getCodeText.setText("重获验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.unsubscribe();
            }

            @Override
            public void onNext(Long aLong) {
                showCountdown(aLong);
            }

            private void showCountdown(Long seconds) {
                getCodeText.setText(seconds + "s");
            }
        };
        // interval emits 0, 1, 2… once a second starting at once, and take(61) with the map 60 − n
        // turns these into 60…0. The first tick shows "60s" and the 61st shows "0s", then the
        // stream completes.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(countdownSeconds + 1).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return countdownSeconds - aLong;
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                getCodeText.setClickable(false);
                getCodeText.setTextColor(Color.parseColor("#999999"));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(countdownSubscriber);
    }
}
