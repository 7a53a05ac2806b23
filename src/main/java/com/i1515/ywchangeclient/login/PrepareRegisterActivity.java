/*
 * Runs the first registration step: the user enters a phone number, requests a verification code,
 * then submits the code with a password. A text watcher on the number field enables the get-code
 * view only while the number is valid. A tap on that view sends a phone check request and starts a
 * 60-second countdown. The request callbacks and the countdown share `countdownSubscriber`, so a
 * failed or rejected request resets the view early. A verified code opens
 * `OfficialRegisterActivity` with the number and password, and the back key asks for confirmation
 * before the screen closes.
 */
package com.i1515.ywchangeclient.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.IsGetAuthSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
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
 * Implements `TextWatcher` itself so it can register as the listener on the username field.
 */
public class PrepareRegisterActivity extends BaseActivity
        implements TextWatcher
{

    public static final String TAG = "RegisterActivity";
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.tv_auth_code_get)
    TextView tvAuthCodeGet;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    /**
     * Holds the last parsed check-phone reply. `parseNetworkResponse` writes it and `onResponse`
     * reads it back, rather than using its own argument.
     */
    private IsCommitSucceed checkResult;
    /**
     * Back-key mode: 0 shows the exit dialog, and 1 consumes one back press and drops back to 0.
     * Only the initial value is set in this class.
     */
    private int pageState = 0;
    /**
     * Null until the first `startCountdown` call, which builds a new one each time.
     */
    private Observer<Long> countdownSubscriber;
    /**
     * Handle to the running interval, released by the reset paths and by `onDestroy`.
     */
    private Subscription countdownSubscription;
    /**
     * Starting value of the countdown label, which also sizes `take(countdownSeconds + 1)`.
     */
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        // Binding must run before `initViews`, which dereferences the bound view fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews()
    {
        tvTitle.setText("注册");
        tvRightTitle.setText("登录");
        // Starts disabled; `onTextChanged` enables it once the field holds a valid number.
        tvAuthCodeGet.setClickable(false);
        etUsername.addTextChangedListener(this);
        setupAuthCodeClick();

    }

    //获取验证码防抖
    private void setupAuthCodeClick()
    {
        //获取验证码防抖
        RxView.clicks(tvAuthCodeGet)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>()
                {
                    // `throttleFirst` passes the first tap and drops any others in the next 2
                    // seconds, so a quick double tap sends one request and starts one countdown.
                    @Override
                    public void call(Void aVoid)
                    {
                        if (ValidateUtils.isPhoneNumber(etUsername.getText().toString().trim()))
                        {
                            // The request goes out first, then startCountdown runs in this same
                            // handler. The request's callbacks call countdownSubscriber.onCompleted() to
                            // reset the view, so the subscriber must be assigned here.
                            checkPhoneNumber(etUsername.getText().toString().trim());
                            startCountdown();
                        } else
                        {
                            // An invalid number only shows a toast: no request is sent and no
                            // countdown starts.
                            ToastUtils.showToast(context, "手机号格式错误");
                        }
                    }
                });
    }

    /**
     * One handler serves five views; the generated binding class attaches a listener to each id
     * that forwards here.
     */
    @OnClick({R.id.tv_right_title, R.id.ib_back, R.id.btn_commit, R.id.tv_auth_code_get, R.id.tv_service_agreement})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_commit:
                String loginId = etUsername.getText().toString().trim();
                String randNum = etAuthCode.getText().toString().trim();
                String password = etPwd.getText().toString().trim();
                //判断用户数据格式
                if (!ValidateUtils.isPhoneNumber(loginId))
                {
                    ToastUtils.showWarning(context, "手机号格式有误");
                    return;
                }
                // The code is only checked for being non-empty; whether it is correct is decided
                // by the server in `verifyAuthCode`.
                if (TextUtils.isEmpty(randNum))
                {
                    ToastUtils.showWarning(context, "请填写验证码");
                    return;
                }
                // The toast text describes the expected password format, but the actual rule lives
                // in `ValidateUtils.isValidPassword`.
                if (!ValidateUtils.isValidPassword(password))
                {
                    ToastUtils.showToast(context, "密码应为6-20位数字、字母或符号的组合");
                    return;
                }
                // Passes type "0", the same value `checkPhoneNumber` sends.
                verifyAuthCode(loginId, "0", randNum, password);
                break;
            case R.id.tv_auth_code_get:
                if (!ValidateUtils.isPhoneNumber(etUsername.getText().toString().trim()))
                {
                    ToastUtils.showToast(context, "手机号格式错误");
                    return;
                }
                checkPhoneNumber(etUsername.getText().toString().trim());
                // `onTextChanged` makes the view clickable again on the next edit of a valid
                // number.
                tvAuthCodeGet.setClickable(false);
                break;
            case R.id.tv_service_agreement:
                Intent intent = new Intent(this, RegisterAgreementWeb.class);//点击跳转到注册协议
                intent.putExtra("title", "注册协议");
                String baseUrl = ApiUrls.baseUrl;
                // Builds the agreement address as `ApiUrls.baseUrl` plus "/protocol/regist" and
                // passes it with a title as extras.
                intent.putExtra("http", baseUrl + "/protocol/regist");//服务协议
                startActivity(intent);
                break;
            case R.id.tv_right_title:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("intent", "register");
                startActivity(loginIntent);
                // Closes this screen after launching login, so back from login does not return
                // here.
                finish();
                break;
            case R.id.ib_back:
                finish();
                break;

        }
    }

    /**
     * Posts the number with type "0" and the app-wide headers. A code of "0" locks the number
     * field; any other code shows the server's message and ends the countdown at once.
     */
    private void checkPhoneNumber(String loginId)
    {
        OkHttpUtils
                .post()
                .url(ApiUrls.checkPhoneUrl)
                .addParams("loginId", loginId)
                .addParams("type", "0")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback<IsCommitSucceed>()
                {

                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int id)
                            throws Exception
                    {
                        // The body stream is read once here, before `onResponse` runs.
                        String json = response.body().string();
                        checkResult = new com.google.gson.Gson().fromJson(json, IsCommitSucceed.class);
                        return checkResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        // A network failure runs the subscriber's onCompleted() reset: the text
                        // becomes "重获验证码", the view becomes clickable again and the countdown
                        // subscription is released.
                        countdownSubscriber.onCompleted();
                    }

                    @Override
                    public void onResponse(IsCommitSucceed response, int id)
                    {
                        if ("0".equals(checkResult.getCode()))
                        {
                            // Locks the number while the code is outstanding; the countdown reset
                            // later calls `setFocusableInTouchMode(true)` on the field.
                            etUsername.setFocusable(false);
                        } else
                        {
                            ToastUtils.showToast(context, checkResult.getMsg());
                            countdownSubscriber.onCompleted();
                        }
                    }
                });
    }

    //验证验证码
    private void verifyAuthCode(final String loginId, final String type, final String randNum, final String password)
    {
        // Sends the number, type and entered code; the password is not sent here and is only
        // forwarded to the next screen.
        OkHttpUtils
                .post()
                .url(ApiUrls.verifyAuthCodeUrl)
                .addParams("loginId", loginId)
                .addParams("type", type)
                .addParams("randNum", randNum)
                .build()
                .execute(new Callback<IsGetAuthSucceed>()
                {
                    @Override
                    public IsGetAuthSucceed parseNetworkResponse(Response response, int id)
                            throws Exception
                    {
                        String json = response.body().string();
                        return new com.google.gson.Gson().fromJson(json, IsGetAuthSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                        // On failure the form keeps its contents so the user can retry.
                        ToastUtils.showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(IsGetAuthSucceed response, int id)
                    {
                        // Only code "0" advances. This activity is not finished, so back from the
                        // next screen returns here.
                        if ("0".equals(response.getCode()))
                        {
                            Intent intent = new Intent(context, OfficialRegisterActivity.class);
                            intent.putExtra("loginId", loginId);
                            intent.putExtra("password", password);
                            startActivity(intent);

                        } else
                        {
                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }

    //下面三个方法都是监听手机号码的
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Re-checks the whole field text on every change, not just the changed span. A valid
        // number turns the view orange and clickable, and anything else turns it grey and
        // disabled.
        if (ValidateUtils.isPhoneNumber(etUsername.getText().toString().trim()))
        {
            tvAuthCodeGet.setClickable(true);
            tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
        } else
        {
            tvAuthCodeGet.setClickable(false);
            tvAuthCodeGet.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }


    /**
     * Only the back key gets special handling here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Any key other than back goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            switch (pageState)
            {
                case 0://判断页面状态
                    showExitDialog();
                    Log.i("TAG", "点击的返回按钮：" + pageState);
                    // After showing the dialog the back key is consumed, so the dialog decides
                    // whether the screen closes.
                    return true;
                case 1:
                    Log.i("TAG", "点击的返回按钮：" + pageState);
                    // Mode 1 consumes this back press and resets to 0, so the next back press
                    // shows the dialog.
                    pageState = 0;
                    break;
                default:
                    Log.i("TAG", "点击的返回按钮：" + "默认");
                    return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog()
    {
        // Uses the custom layout `R.layout.dizhi` with buttons `btn_cancel` and `btn_sure` as the
        // dialog body.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dizhi, null);
        dialog.setView(layout);
        dialog.show();
        // With cancel disabled, neither back nor an outside tap closes the dialog; only its two
        // buttons act.
        dialog.setCancelable(false);
        // The buttons can be looked up only after `show()`, which is when the dialog inflates its
        // content.
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnsure = (Button) dialog.findViewById(R.id.btn_sure);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });
        btnsure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes the activity directly instead of dismissing the dialog first.
                finish();

            }
        });
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown()
    {

        //倒计时接收器
        countdownSubscriber = new Observer<Long>()
        {
            @Override
            public void onError(Throwable throwable)
            {
                // Errors from the interval chain land here.
                LogUtils.logLongMessageWithTag(TAG, throwable.getMessage());
                throwable.printStackTrace();
                // The error path applies the same reset as onCompleted() so the user can request
                // another code.
                etUsername.setFocusableInTouchMode(true);
                tvAuthCodeGet.setText("重获验证码");
                tvAuthCodeGet.setClickable(true);
                tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.unsubscribe();
            }

            @Override
            public void onCompleted()
            {
                etUsername.setFocusableInTouchMode(true);
                tvAuthCodeGet.setText("重获验证码");
                tvAuthCodeGet.setClickable(true);
                tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
                // When a request callback triggers this reset early, unsubscribing stops the
                // interval, so no more ticks overwrite the "重获验证码" label.
                countdownSubscription.unsubscribe();
            }

            @Override
            public void onNext(Long aLong)
            {
                // Ticks arrive on the main thread because of `observeOn(mainThread())`; `interval`
                // otherwise emits on RxJava's computation scheduler.
                showCountdown(aLong);
            }

            public void showCountdown(Long aLong)
            {
                // For example, a value of 42 shows "42s".
                tvAuthCodeGet.setText(aLong + "s");
            }
        };
        //倒计时主体
        countdownSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Func1<Long, Long>()
                {

                    @Override
                    public Long call(Long aLong)
                    {
                        // `interval` emits 0, 1, 2 … starting immediately, and `take(61)` keeps 0
                        // through 60. Mapping 60 − n turns these into 60, 59 … 0, so the label
                        // runs from "60s" to "0s" over about a minute, then `onCompleted` fires.
                        return countdownSeconds - aLong;
                    }
                })
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        // Greys out and disables the get-code view while the countdown runs. The
                        // onCompleted() and error paths turn it back on.
                        tvAuthCodeGet.setClickable(false);
                        // Grey here matches the disabled colour `onTextChanged` uses.
                        tvAuthCodeGet.setTextColor(Color.parseColor("#999999"));
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownSubscriber);
    }


    @Override
    protected int getLayoutId()
    {
        // Layout resource supplied to `BaseActivity`.
        return R.layout.activity_prepare_register;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops a countdown that is still running so no label updates reach a destroyed activity.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
        {
            countdownSubscription.unsubscribe();
        }
    }
}
