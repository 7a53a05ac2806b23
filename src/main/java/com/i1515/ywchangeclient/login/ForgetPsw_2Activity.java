/*
 * Second step of password recovery: the user requests a verification code for the phone number
 * passed in by the previous screen, enters it along with a new password typed twice, and submits.
 * A text watcher enables the commit button only while all three fields have acceptable lengths.
 * The get-code view is throttled and starts a countdown, which a failed send ends early through
 * the shared observer. After a successful reset, the same hashed password is used at once for a
 * Retrofit login. The login result is stored in MyApplication and preferences, the push alias and
 * chat account are set up, and HomeActivity replaces this screen.
 */
package com.i1515.ywchangeclient.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jakewharton.rxbinding.view.RxView;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.SetPwdBean;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.retrofit.GetRequest_Interface;
import com.i1515.ywchangeclient.retrofit.LoginBeanRetrifit;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 根据手机发送的验证码修改密码
 */

public class ForgetPsw_2Activity extends BaseActivity implements TextWatcher,View.OnClickListener {

    /**
     * Used as the log tag only in the countdown observer's onError; the other log calls use logTag
     * or the literal "tag".
     */
    public static final String TAG = "ForgetPsw_2Activity";
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw_2;
    }

    /**
     * Input views bound in initView; the three EditTexts share this activity as their TextWatcher.
     */
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private Button btnCommit;
    /**
     * Filled by the parse callback of sendVerifyCode and then read in onResponse, instead of the
     * response argument.
     */
    private IsCommitSucceed isCommitSucceed;
    /**
     * Filled by the parse callback of savePassword and read back in its onResponse.
     */
    private SetPwdBean setPwdBean;
    private  String logTag;
    /**
     * Countdown length in seconds; startCountdown takes countdownSeconds + 1 ticks so the display
     * runs from 60s down to 0s inclusive.
     */
    private int countdownSeconds = 60;

    /**
     * Replaced in onCreate by the "userPhone" intent extra, which may be null if the extra is
     * absent; TextUtils.isEmpty covers both null and empty before a code is requested.
     */
    private String userPhone = "";
    /**
     * Created anew by each startCountdown call; sendVerifyCode calls its onCompleted to stop the
     * countdown and re-enable the get-code view when the send fails.
     */
    private Observer<Long> countdownObserver;
    private  Subscription countdownSubscription;                  //倒计时对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        logTag = getClass().getSimpleName();
        userPhone = getIntent().getStringExtra("userPhone");
        // Views must be bound after the base class has set up the layout from getLayoutId, so
        // initView runs after super.onCreate.
        initView();
    }

    private void initView() {
        ImageView mBackBtn = (ImageView) findViewById(R.id.iv_back);
        etCode = (EditText) findViewById(R.id.yanzhengma);     //验证码
        tvGetCode = (TextView) findViewById(R.id.tv_yanzhengma_huoqu);   //获取验证码
        etPassword = (EditText) findViewById(R.id.psw);         //密码
        etConfirmPassword = (EditText) findViewById(R.id.confrim_psw);   //确认密码
        btnCommit = (Button) findViewById(R.id.btn_commit);       //确认提交按钮
        initGetCodeClick();
        mBackBtn.setOnClickListener(this);
        etCode.setOnClickListener(this);
        etPassword.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // The commit button starts disabled and only onTextChanged turns it on, so it stays off
        // until every field has been typed into.
        btnCommit.setClickable(false);
        etCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(this);

    }

    private void initGetCodeClick(){
        // throttleFirst passes the first tap and drops any further taps for the next 2 seconds, so
        // a double tap cannot start two countdowns or send two code requests.
        RxView.clicks(tvGetCode).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {


                            if (NetworkUtils.isConnected(context)) {
                                if(!TextUtils.isEmpty(userPhone)){
                                    // The countdown starts before the request is sent, so
                                    // countdownObserver already exists when sendVerifyCode's
                                    // callbacks call onCompleted on it.
                                    startCountdown();
                                    sendVerifyCode(userPhone);
                                }else{
                                    ToastUtils.show(context, "请返回上一界面从新填写手机号码");
                                }
                            }else{
                                ToastUtils.show(context, "请检查您的网络");
                            }

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are counted on the raw text, so the password fields must hold 6 to 20
            // characters (more than 5, fewer than 21). For example, 8 characters in both fields
            // plus any code enables the button. onClick still re-checks the trimmed values, so "
            // abcd  " enables the button but fails validation.
            if ((etCode.getText().length() > 0)
                    && (etPassword.getText().length() > 5 && etPassword.getText().length() < 21)
                    && (etConfirmPassword.getText().length() > 5 && etConfirmPassword.getText().length() < 21)) {
                btnCommit.setClickable(true);
                btnCommit.setBackgroundResource(R.drawable.shape_buttom_ff520d);
            } else {
                btnCommit.setClickable(false);
                btnCommit.setBackgroundResource(R.drawable.circle_btn_white);
            }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void onClick(View v) {
        // Clicks on etCode and etPassword are also routed here but match no case, so they do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_commit:
                String psw = etPassword.getText().toString().trim();
                // The hash is computed from the trimmed password before validation; if a check
                // fails it is simply discarded.
                String md5Psw = SignUtils.md5Hex(psw);
                String  randNum = etCode.getText().toString().trim();
                String confirmPsw = etConfirmPassword.getText().toString().trim();

                // The checks run in order (code present, password format, confirmation match), and
                // the first failure shows its toast and stops the submit.
                if (TextUtils.isEmpty(randNum)) {
                    ToastUtils.show(this,"请填写验证码");
                    return;
                }
                if(!ValidateUtils.isPassword(psw)){
                    ToastUtils.show(this, "6-20位数字、字母或符号组合");
                    return;
                }
                if(!psw.equals(confirmPsw)){
                    ToastUtils.show(this, "两次密码输入不一致");
                    return;
                }
                // Only the MD5 hex of the password is sent, and login reuses that same hash, so
                // the plain text never leaves this method.
                savePassword(userPhone, md5Psw, randNum);

                break;
        }
    }


    /* 保存登录密码接口
   * @param loginId
   * @param password
   */
    private void savePassword(final String loginId, final String password, String randNum) {

        // The request carries the phone as loginId, the hashed password, the code, and a sign
        // computed over those three values, plus the shared application headers.
        OkHttpUtils
                .post()
                .url(ApiUrls.SET_PASSWORD_URL)
                .addParams("loginId", loginId)
                .addParams("password", password)
                .addParams("randNum", randNum)
                .addParams("sign",getSign(loginId, password, randNum))
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed on the callback's background path; onResponse then
                        // reads the stored field instead of its response argument.
                        setPwdBean = JsonUtils.fromJson(response.body().string(),SetPwdBean.class);
                        return setPwdBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(logTag,"---------exception--------" + e.getMessage());
                        ToastUtils.show(ForgetPsw_2Activity.this,"网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // A code of "0" means the reset succeeded, and the app logs in straight
                        // away; any other code shows the server's message and leaves the user on
                        // this screen.
                        if ("0".equals(setPwdBean.getCode())) {
                            login(loginId, password);
                        }else{
                            ToastUtils.show(context, setPwdBean.getMessage());
                        }
                    }
                });
    }



    /**
     * 登录接口
     */

    private void login(final String loginId, final String password) {

        // A new Retrofit instance is built on each login. The trailing "/" is added because
        // BASE_URL is concatenated as the base URL for relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 使用RxJava作为回调适配器
                .build();

        // 创建 网络请求接口 的实例
        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);

        //对 发送请求 进行封装,一般不包含回调方法，仅仅用于处理请求对象
        retrofit2.Call<LoginBeanRetrifit> call = request.postLogin(loginId, password, "user");

        /**
         * 发送网络请求（异步）
         */

        call.enqueue(new retrofit2.Callback<LoginBeanRetrifit>() {

            @Override
            public void onResponse(retrofit2.Call<LoginBeanRetrifit> call, retrofit2.Response<LoginBeanRetrifit> response) {

                // A null body, as on an HTTP error status, falls through silently with no toast.
                if(response != null && response.body() != null){
                    final LoginBeanRetrifit loginBean = response.body();
                    if("0".equals(loginBean.getCode())){
                        ToastUtils.show(context, "密码修改成功");
                        // The user id is read once and reused for the app state, the preferences,
                        // the push alias and the chat login below.
                        final String userId = loginBean.getContent().getUserId();

                        MyApplication.getInstance().userId = userId;//保存用户信息
                        MyApplication.getInstance().userLevel = loginBean.getContent().getLevel();//保存用户信息
                        // Both "isLogin" (a boolean) and "isLogins" (the string "1") are written.
                        SpUtils.put(context,"isLogin",true);
                        SpUtils.put(context,"isLogins", "1");
                        SpUtils.put(context,"userLevel", loginBean.getContent().getLevel());
                        SpUtils.put(context,"memberEndTime", loginBean.getContent().getMemberEndTime());
                        SpUtils.put(context,"userId", userId);
                        SpUtils.put(context,"isAuthen", loginBean.getContent().getIsAuthen());
                        SpUtils.put(context,"companyInfo", loginBean.getContent().getCompanyInfo());
                        SpUtils.put(context,"headImage", loginBean.getContent().getImage());
                        SpUtils.put(context,"realName",loginBean.getContent().getRealName());
                        SpUtils.put(context,"idcard",loginBean.getContent().getIdcard());
                        SpUtils.put(context,"userName",loginBean.getContent().getName());
                        SpUtils.put(context,"mobile", loginBean.getContent().getLoginId());
                        SpUtils.put(context,"parentId", loginBean.getContent().getParentId());
                        SpUtils.put(context,"companyNumber", loginBean.getContent().getCompanyNumber());


                        // 设置推送别名，结果为0表示成功，失败时重试一次
                        JPushInterface.setAliasAndTags(context, userId, null, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String alias, Set<String> set) {
                                if (i == 0) {
                                    LogUtils.logLongMessageWithTag(logTag,"设置别名成功");
                                } else {
                                    JPushInterface.setAliasAndTags(context, userId, null, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String alias, Set<String> set) {
                                            if (i == 0) {
                                                LogUtils.logLongMessageWithTag(logTag,"设置别名成功");
                                            } else {
                                                LogUtils.logLongMessageWithTag(logTag,"设置别名失败");
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        // Runs right after the alias request, without waiting for its callback,
                        // and before HomeActivity is started.
                        ChatAccountHelper.login(context, userId);
                        Intent intent = new Intent(ForgetPsw_2Activity.this, HomeActivity
                                .class);
                        // HomeActivity is told the source is "register" even though this path
                        // comes from a password reset.
                        intent.putExtra("source", "register");
                        startActivity(intent);
                        // Finishing here removes the recovery screen, so going back from
                        // HomeActivity does not return to it.
                        finish();

                    }else {
                        ToastUtils.show(context, loginBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LoginBeanRetrifit> call, Throwable e) {
                LogUtils.logLongMessageWithTag("tag", "失败信息" + e.getMessage());
                // This callback is reached only after the reset returned "0", so the password is
                // already changed, and the message asks the user to log in again with it.
                ToastUtils.show(context, "密码修改成功，登录失败，请使用新密码重新登录");
            }
        });


    }

    //发送获取验证码请求
    private void sendVerifyCode(String loginId) {
        OkHttpUtils
                .post()
                .url(ApiUrls.SEND_CODE_URL)
                .addParams("loginId",loginId)
                .addParams("type", "4")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback(){

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        isCommitSucceed = new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return isCommitSucceed;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(logTag,"---------exception--------" +e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                        // A network failure ends the countdown at once so the user can ask again
                        // without waiting out the remaining seconds.
                        countdownObserver.onCompleted();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only failures need action; on code "0" the countdown keeps running to
                        // its end.
                        if (!"0".equals(isCommitSucceed.getCode())) {
                            ToastUtils.show(context, isCommitSucceed.getMsg());
                            LogUtils.logLongMessageWithTag(logTag,"---------exception--------onResponse");

                            countdownObserver.onCompleted();

                        }
                    }
                });
    }

    private void startCountdown() {
        // The raw Observer is needed because onNext receives Object; the cast to Long in onNext
        // relies on the map step below always emitting Longs.
        countdownObserver = new Observer() {
            @Override
            public void onNext(Object timeleft) {
                showCountdown((Long) timeleft);
            }

            @Override
            public void onCompleted() {
                // Reached either when the countdown ends naturally after showing 0s or when
                // sendVerifyCode ends it early; both paths restore the label, clickability and the
                // highlight color.
                tvGetCode.setText("重获验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setTextColor(Color.parseColor("#FF520D"));
                // Unsubscribing stops the interval when onCompleted is called early by
                // sendVerifyCode, which would otherwise keep ticking and overwrite the label.
                countdownSubscription.unsubscribe();

            }

            @Override
            public void onError(Throwable e) {

                LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                e.printStackTrace();
                tvGetCode.setText("重获验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.unsubscribe();
            }

            public void showCountdown(Long timeleft){
                tvGetCode.setText(timeleft+"s");
            }
        };
        // The interval emits 0, 1, 2 … every second starting at once; take(61) keeps ticks 0
        // through 60, and map turns tick n into 60 − n, so the label reads 60s, 59s … 0s before
        // onCompleted.
        countdownSubscription=Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Func1<Long, Long>() {//剩余秒数
                    @Override
                    public Long call(Long aLong) {
                        return ( countdownSeconds - aLong);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The view is greyed out and made unclickable as soon as the subscription
                        // starts, before the first tick is shown.
                        tvGetCode.setClickable(false);
                        tvGetCode.setTextColor(Color.parseColor("#999999"));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())//指定doOnSubscribe()回调执行的线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownObserver);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping a running countdown here prevents further ticks from updating views of an
        // activity that has been destroyed.
        if(countdownSubscription != null && !countdownSubscription.isUnsubscribed()){
            countdownSubscription.unsubscribe();
        }
    }

/**
   获取登录验证签名字串
*
* @param loginId 登录ID
* @param password 密码
* @param randNum 验证码
* @return sign值
*/
    private String getSign(String loginId, String password, String randNum){

        // The sign is the MD5 hex of a fixed-order string. For example, loginId "abc", password
        // hash h and code "1234" give "loginId=abc&password=h&randNum=1234&key=" followed by
        // CommonUtils.signKey. Changing the field order or names changes the digest.
        return SignUtils.md5Hex("loginId="+loginId+"&password="+password+"&randNum="+randNum+"&key="+ CommonUtils.signKey);
    }


}
