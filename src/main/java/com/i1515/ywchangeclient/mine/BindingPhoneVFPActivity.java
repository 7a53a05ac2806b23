/*
 * Lets the user enter a new phone number, request a verification code for it, and submit the
 * number with a six-character code to rebind the account. Text changes in either input call
 * refreshButtonState, which enables the commit button and the get-code text only when their inputs
 * pass. An accepted get-code tap starts a 60-second countdown and posts the code request. A failed
 * request ends the countdown early through the shared countdownSubscriber. Commit posts the user
 * id, number and code; on success the number is saved to preferences, the end screen opens and
 * this screen closes.
 */
package com.i1515.ywchangeclient.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.jakewharton.rxbinding.widget.RxTextView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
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
 * 设置新手机界面
 */

public class BindingPhoneVFPActivity extends AppCompatActivity implements View.OnClickListener,TextWatcher{

    private EditText newPhoneEdit, verifyCodeEdit;  //输入新绑定的手机号
    private TextView getCodeText;
    /**
     * Handle to the running countdown: null before the first code request and unsubscribed once it
     * ends, which refreshButtonState reads to keep the get-code text disabled while a countdown
     * runs.
     */
    private Subscription countdownSubscription;
    /**
     * Observer of the current countdown; the code-request callbacks call onCompleted on it to stop
     * the countdown early, and the tap handler runs startCountdown, which assigns it, before
     * sendVerifyCode.
     */
    private Observer<Long> countdownSubscriber;
    /**
     * Countdown length in seconds; the countdown emits countdownSeconds + 1 values, so 60 gives 60
     * down to 0.
     */
    private int countdownSeconds = 60;
    private String phoneNumber;
    private String className;  //这是本类的名字，用来标识本类，方便打印Log
    private Button commitButton;
    /**
     * Last reply parsed in a network callback's parse step, shared by the code request and the
     * bind request.
     */
    private IsCommitSucceed commitResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone_vfp);
        className = getClass().getSimpleName();
        // initViews looks views up by id, so it must follow setContentView.
        initViews();
    }
    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.iv_setting_fanhui);
        newPhoneEdit = (EditText) findViewById(R.id.et_bangding_newNum);
        verifyCodeEdit = (EditText) findViewById(R.id.et_bangding_yanzhengma);
        getCodeText = (TextView) findViewById(R.id.tv_bangding_getYanzhengma);
        commitButton = (Button) findViewById(R.id.btn_commit);

        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        //默认提交按钮和获取验证码不能点击
        commitButton.setClickable(false);
        getCodeText.setClickable(false);
        // The text-change subscriptions call refreshButtonState with the current text as soon as
        // they are made, so both controls get their starting state from the inputs once the
        // listeners are in place.
        bindInputListeners();

    }

    /**
     * 给输入框设置监听器
     */
    private void bindInputListeners() {

        // Taps within two seconds of an accepted one are dropped, so a double tap starts one
        // countdown and sends one request.
        RxView.clicks(getCodeText)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Connectivity is checked first, then the number format; only a valid number
                // starts the countdown and sends the request, each failure showing its own toast.
                if (NetworkUtils.isConnected(BindingPhoneVFPActivity.this)) {
                    phoneNumber = newPhoneEdit.getText().toString().trim();
                    if (ValidateUtils.isPhone(phoneNumber)) {
                        startCountdown();
                        sendVerifyCode(phoneNumber);
                    } else {
                        ToastUtils.show(BindingPhoneVFPActivity.this, "请输入正确的手机号码");
                    }
                } else {
                    ToastUtils.show(BindingPhoneVFPActivity.this, "请检查您的网络");
                }

            }
        });

        // Any change in either input recomputes the state of both the commit button and the
        // get-code text.
        RxTextView.textChanges(newPhoneEdit)       //绑定EditText的文字改变监听器
                .subscribe(new Action1<CharSequence>() {    //文字改变的时候.执行方法
            @Override
            public void call(CharSequence charSequence) {
                refreshButtonState();
            }
        });

        RxTextView
                .textChanges(verifyCodeEdit)
                .subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                refreshButtonState();
            }
        });
    }

    /**
     * 刷新按钮状态：由验证码和新手机号的输入结果决定
     */

    private void refreshButtonState() {
        //验证码输入达到6位  且手机输入时要验证手机号 条件控制
        if (verifyCodeEdit.getText().length() == 6 &&
                ValidateUtils.isPhone(newPhoneEdit.getText().toString())){
            // Commit needs exactly six characters in the code input and a number
            // ValidateUtils.isPhone accepts; a five-character code, or a valid code with an
            // invalid number, leaves it unclickable with the white background.
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.circle_btn_red);
        }else {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.circle_btn_white);
        }
        // Get-code is enabled only for a valid number with no countdown running; while the
        // countdown runs, each keystroke keeps it grey so a second request cannot start early.
        if (ValidateUtils.isPhone(newPhoneEdit.getText().toString())
                && (countdownSubscription == null || countdownSubscription.isUnsubscribed())) {
            getCodeText.setClickable(true);
            getCodeText.setTextColor(Color.parseColor("#c80000"));
        } else {
            getCodeText.setClickable(false);
            getCodeText.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; initViews registers this listener on the back icon and the commit
        // button.
        switch (v.getId()){
            case R.id.iv_setting_fanhui:           //返回按钮.关闭此界面
                finish();
                break;
            case R.id.tv_bangding_getYanzhengma:   //获取验证码的按钮.
                phoneNumber = newPhoneEdit.getText().toString().trim();
                if (ValidateUtils.isPhone(phoneNumber)) {
                    sendVerifyCode(phoneNumber);
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }
                break;

            case R.id.btn_commit:                  //提交
                // Commit becomes clickable only through refreshButtonState, so this runs with a
                // six-character code and a valid number.
                bindNewPhone(newPhoneEdit.getText().toString().trim());
                break;


        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void checkInput(){
        if (TextUtils.isEmpty(newPhoneEdit.getText().toString().trim())){
            ToastUtils.show(this,"请输入需要新绑定的手机号");
            return;
        }else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())){
            ToastUtils.show(this,"请输入验证码");
            return;
        }

    }




    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当输入满6位之后改变提交按钮状态
        if (verifyCodeEdit.getText().length()==6&&ValidateUtils.isPhone(newPhoneEdit.getText().toString())){
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.circle_btn_red);
        }else {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.circle_btn_white);
        }
        if (ValidateUtils.isPhone(newPhoneEdit.getText().toString())){
            getCodeText.setClickable(true);
            getCodeText.setTextColor(Color.parseColor("#FF520D"));
        }else {
            getCodeText.setClickable(false);
            getCodeText.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 用okhttp网络框架发送验证码
     */
    private void sendVerifyCode(String phoneNumber){
        // Posts the number as loginId with type "2" and the shared app headers;
        // parseNetworkResponse turns the body into IsCommitSucceed with Gson and passes it on to
        // onResponse.
        OkHttpUtils
                .post()
                .url(ApiUrls.sendVerifyCodeUrl)
                .addParams("loginId",phoneNumber)
                .addParams("type","2")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String json = response.body().string();
                commitResult = gson.fromJson(json,
                        IsCommitSucceed.class);
                return commitResult;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", "网络错误");
                ToastUtils.show(BindingPhoneVFPActivity.this, "网络错误");
                // Completing the observer restores the retry label, re-enables the get-code text
                // and unsubscribes the countdown, so the user can ask again at once instead of
                // waiting.
                countdownSubscriber.onCompleted();
            }

            @Override
            public void onResponse(Object response, int id) {
                IsCommitSucceed commitResult = (IsCommitSucceed) response;
                // A code of "0" counts as success and leaves the countdown running; any other code
                // shows the server message and ends the countdown the same way a network error
                // does.
                if ("0".equals(commitResult.getCode())) {
                    Log.i("TAG", "验证码发送成功");
                } else {
                    Log.i("TAG", "验证码发送失败"+commitResult.getMsg());
                    ToastUtils.show(BindingPhoneVFPActivity.this,
                            "验证码发送失败："+commitResult.getMsg());
                    countdownSubscriber.onCompleted();
                }

            }
        });

    }

    /**
     * 获取新的手机号，设置新手机号
     */

    private void bindNewPhone(final String phoneNumber){
        // Sends the stored userId, the new number as loginId and the trimmed code input as
        // randNum.
        OkHttpUtils
                .post()
                .url(ApiUrls.bindPhoneUrl)
                .addParams("userId", SpUtils.get(this,"userId"))
                .addParams("loginId", phoneNumber)
                .addParams("randNum", verifyCodeEdit.getText().toString().trim())
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String json = response.body().string();
                        commitResult = gson.fromJson(json,
                                IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "网络错误");
                        // Makes the get-code text clickable again after a network failure.
                        getCodeText.setClickable(true);
                        ToastUtils.show(BindingPhoneVFPActivity.this, "网络错误");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        IsCommitSucceed commitResult = (IsCommitSucceed) response;
                        if ("0".equals(commitResult.getCode())) {
                            Log.i("TAG", "设置新手机成功");
                            // The new number is stored under "mobile" before the end screen opens
                            // and this one finishes, so later reads of that key see it.
                            SpUtils.put(BindingPhoneVFPActivity.this,
                                    "mobile", phoneNumber);
                            startActivity(new Intent(
                                    BindingPhoneVFPActivity.this,
                                    BindingPhoneEndActivity.class
                            ));
                            finish();
                        } else {
                            getCodeText.setClickable(true);
                            LogUtils.logLongMessageWithTag(className,
                                    "设置新手机失败" + commitResult.getMsg());
                            ToastUtils.show(BindingPhoneVFPActivity.this,
                                    "设置新手机失败：" + commitResult.getMsg());
                        }
                    }

                });

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval when the screen goes away so no more ticks reach its views; the null
        // check covers a screen closed before any code request, and isUnsubscribed skips a
        // countdown that already ended.
        if (countdownSubscription!=null&&!countdownSubscription.isUnsubscribed()){
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {

        //创建倒计时观察者.获取内部参数值.设置控件状态.约束等
        countdownSubscriber = new Observer<Long>() {

            // Runs after the last tick (0s) or when a failed request calls it early; either way
            // the text shows the retry label and is tappable again.
            @Override
            public void onCompleted() {
                getCodeText.setText("重获验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FF520D"));
                // In the early case this stops the interval, which would otherwise keep
                // overwriting the label with the remaining seconds.
                countdownSubscription.unsubscribe();
            }

            // An error in the stream gets the same reset as completion, after logging the message
            // and stack trace.
            public void onError(Throwable e) {
                LogUtils.logLongMessageWithTag("TAG", e.getMessage());
                e.printStackTrace();
                getCodeText.setText("重获验证码");
                getCodeText.setClickable(true);
                getCodeText.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.unsubscribe();
            }

            // Each tick shows the remaining seconds, e.g. 42 becomes "42s".
            @Override public void onNext(Long aLong) {
                showCountdown(aLong);
            }

            /**
             *
             * @param secondsOfCountdownRemaining : 倒计时时剩余秒数，首次调用此方法时为60.
             */
            //显示倒计时数字
            public void showCountdown(Long secondsOfCountdownRemaining) {

                getCodeText.setText(secondsOfCountdownRemaining + "s");

            }
        };

        // interval emits 0, 1, 2, … one second apart starting at once; take(61) stops after 61
        // values and map turns elapsed t into 60 - t, so the label reads 60s, 59s, … 0s, then
        // onCompleted fires.
        countdownSubscription = Observable
                .interval(0L, 1L, TimeUnit.SECONDS) //从0一直到无穷大的连续数,时间间隔为1s .返回Observable
                .take(countdownSeconds + 1) //发送(countdownSeconds + 1)个数之后停止 .
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long timeElapsed) {
                        return countdownSeconds - timeElapsed;
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Greys out and disables the get-code text when the countdown is subscribed,
                    // before the first tick arrives.
                    @Override
                    public void call() {
                        getCodeText.setClickable(false);
                        getCodeText.setTextColor(Color.parseColor("#999999"));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownSubscriber);

    }
}
