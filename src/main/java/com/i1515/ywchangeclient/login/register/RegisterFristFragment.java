/*
 * Drives the first step of phone registration. The user enters a mobile number, requests a
 * verification code, types the six-character code and submits, and the account is created with a
 * preset password hash and merchant code. RxBinding click and text streams, wired in
 * bindListeners, decide which controls are enabled. A code request starts a 60-second countdown
 * whose observer is shared with checkPhoneAvailable, so a rejected number can end it early. A
 * successful register call stores the returned profile on the application object and in SpUtils,
 * looks up the parent's phone number, then opens OfficialRegisterActivity and finishes the host.
 */
package com.i1515.ywchangeclient.login.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.RegisterBean;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.OfficialRegisterActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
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

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 注册的第一次提交手机获取验证码
 */
public class RegisterFristFragment extends ChangeBaseFragment {
    /**
     * Log tag used by the network error logs below.
     */
    public static final String TAG = "RegisterFristFragment";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_auth_code_get)
    TextView tvAuthCodeGet;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;

    /**
     * Used as 60 in startCountdown, where take(countdownSeconds+1) emits 61 values so the link
     * shows 60s down to 0s.
     */
    private final int countdownSeconds = 60;    //重新获取验证码倒计时的总秒数
    /**
     * Handle to the running interval; it is unsubscribed when the countdown ends and in onDestroy.
     */
    private Subscription countdownSubscription;
    /**
     * Kept as a field so checkPhoneAvailable can call onCompleted to stop the countdown early and
     * restore the link; it stays null until the first code request.
     */
    private Observer<Long> countdownObserver;//表示在倒计时过程中所有事件的观察者

    public static RegisterFristFragment newInstance() {
        return new RegisterFristFragment();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Must run before any view field is touched; it fills the @BindView fields through
        // RegisterFristFragment_ViewBinding.
        ButterKnife.bind(this, rootView);

        //初始化Actionbar
        tvTitle.setText("注册");
        tvRightTitle.setText("登录");

        // Setting a click listener, which RxView.clicks does, makes a view clickable, so the two
        // setClickable(false) calls must follow this or the commit button and code link would
        // start enabled.
        bindListeners();
        btnCommit.setClickable(false);
        tvAuthCodeGet.setClickable(false);
    }


    private void bindListeners() {
        // throttleFirst passes the first tap and drops further taps for two seconds, so a quick
        // double tap sends one request. The countdown starts before the request so the link is
        // disabled at once.
        RxView.clicks(tvAuthCodeGet)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void empty) {
                        // Without a network neither the countdown nor the request starts; only a
                        // toast is shown.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            startCountdown();
                            sendAuthCode();
                        } else {
                            ToastUtils.showToast(activity, "请检查您的网络");
                        }
                    }
                });
        RxView.clicks(btnCommit)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void empty) {
                        // Goes through submitRegister, which checks the number format and code
                        // again before posting.
                        submitRegister();
                    }
                });
        RxView.clicks(tvServiceAgreement)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void empty) {
                        Intent intent = new Intent(activity, RegisterAgreementWeb.class);
                        intent.putExtra("title", "注册协议");
                        // The agreement page URL is built from the base URL and passed with its
                        // title under the keys title and http.
                        intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/regist");
                        startActivity(intent);
                    }
                });
        RxView.clicks(tvRightTitle)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void empty) {
                        goToLogin();
                    }
                });
        RxView.clicks(ibBack)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void empty) {
                        popFragment();
                    }
                });
        // textChanges also emits the current text on subscribe, so the link and button states are
        // set once at bind time. Only a valid mobile number turns the link orange and clickable;
        // any other text greys it.
        RxTextView.textChanges(etUsername).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                //手机号格式正确，允许点击发送验证码
                if (ValidateUtils.isMobile(etUsername.getText().toString().trim())){
                    tvAuthCodeGet.setClickable(true);
                    tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
                }else {
                    tvAuthCodeGet.setClickable(false);
                    tvAuthCodeGet.setTextColor(Color.parseColor("#999999"));
                }

                // A change to the number can also change whether the form is complete.
                updateCommitButton();
            }
        });
        RxTextView.textChanges(etAuthCode).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                updateCommitButton();
            }
        });
    }


    /**
     * 根据表单是否填完更新提交按钮的样式和可点击性
     */
    private void updateCommitButton(){
        // Enabled only when the number is non-empty and the code is exactly six characters after
        // trimming; for example "12345" or "1234567" keep it disabled. The number's format is not
        // checked here.
        if (etUsername.getText().toString().trim().length() > 0
                && etAuthCode.getText().toString().trim().length() == 6 ){
            btnCommit.setClickable(true);
            btnCommit.setBackgroundResource(R.drawable.shape_buttom_ff520d);
        }else{
            btnCommit.setClickable(false);
            btnCommit.setBackgroundResource(R.drawable.circle_btn_white);
        }
    }

    /**
     * 提交注册表单
     */
    private void submitRegister() {//注册函数
        String username = etUsername.getText().toString().trim();
        String authCode = etAuthCode.getText().toString().trim();
        // The format check comes first, so a bad number shows its tip even when the code is filled
        // in.
        if (!ValidateUtils.isMobile(username)){
            ToastUtils.showTip(activity,"手机号格式有误");
        }else if (TextUtils.isEmpty(authCode)){
            ToastUtils.showTip(activity,"请填写验证码");
        }else {
                // Merchant code and password hash are constants; the user picks no password on
                // this screen.
                String number = "784342";   //商家编码
                String pwd = SignUtils.md5Hex("DEFAULT_PASSWORD");
                postRegister(username,pwd,authCode,number);

        }
    }

    /**
     * Posts the form with the phone as loginId, the typed code as randNum and the merchant code as
     * code.
     */
    private void postRegister(final String phone, String password, final String authCode, String number) {
        OkHttpUtils
                .post()//
                .url(ApiUrls.REGISTER)
                .addParams("loginId",phone)
                .addParams("password",password)
                .addParams("randNum",authCode)
                .addParams("code",number)
                .headers(MyApplication.headers)
                .build()//
                .execute(new Callback<RegisterBean>() {
                    @Override
                    public RegisterBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as text and mapped to RegisterBean with Gson.
                        String json = response.body().string();
                        return new com.google.gson.Gson().fromJson(json, RegisterBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Leaves the commit button clickable so the user can retry.
                        btnCommit.setClickable(true);
                        LogUtils.logLongMessageWithTag(TAG,"---------exception--------"+e.getMessage());
                        ToastUtils.showToast(activity,"网络错误，请稍后重试");
                    }
                    @Override
                    public void onResponse(RegisterBean response, int id) {
                        // Code "0" marks success; any other code keeps the user on this screen and
                        // shows the server's message.
                        if ("0".equals(response.getCode())){
                            String userId = response.getContent().getUserId();
                            // User id and level go both onto the application object and into
                            // SpUtils under the keys below.
                            MyApplication.getInstance().userId = userId;
                            MyApplication.getInstance().userLevel = response.getContent().getLevel();
                            // isLogin and isLogins mark the user as logged in right after
                            // registering.
                            SpUtils.putBoolean(activity, "isLogin", true);
                            SpUtils.putString(activity, "isLogins", "1");//注册成功即登录
                            SpUtils.putString(activity,"userLevel", response.getContent().getLevel());
                            SpUtils.putString(activity,"memberEndTime",response.getContent().getMemberEndTime());
                            SpUtils.putString(activity,"userId",userId);
                            SpUtils.putString(activity,"isAuthen",response.getContent().getIsAuthen());
                            SpUtils.putString(activity,"headImage",response.getContent().getImage());
                            SpUtils.putString(activity,"realName",response.getContent().getRealName());
                            SpUtils.putString(activity,"idcard",response.getContent().getIdcard());
                            SpUtils.putString(activity,"userName",response.getContent().getName());
                            SpUtils.putString(activity,"mobile",response.getContent().getLoginId());
                            SpUtils.putString(activity,"parentId",response.getContent().getParentId());
                            SpUtils.putString(activity,"parentName",response.getContent().getParentName());
                            SpUtils.putString(activity, "companyNumber", response.getContent().getCompanyNumber());
                            SpUtils.putString(activity, "type", response.getContent().getType());
                            // Refreshes the goods list of an open HomeActivity; skipped when that
                            // activity or its goodsFragment is absent.
                            HomeActivity homeActivity = (HomeActivity) MyApplication.getInstance().findActivity(HomeActivity.class);
                            if (homeActivity != null && homeActivity.goodsFragment != null) homeActivity.goodsFragment.refreshAll();
                            ChatAccountHelper.register(activity, response.getContent().getUserId());
                            // The parent lookup runs only when a parent id came back; its result
                            // arrives on its own and does not hold up the navigation below.
                            if (!TextUtils.isEmpty(response.getContent().getParentId())){
                                fetchParentInfo(response.getContent().getParentId());
                            }

                            // The response can arrive after the fragment has detached; navigation
                            // is then skipped, though the login state above is already saved.
                            if (getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent(activity,OfficialRegisterActivity.class);
                            startActivity(intent);
                            // Finishing the host keeps back navigation from returning to the
                            // registration form.
                            getActivity().finish();
                        }else{
                            btnCommit.setClickable(true);
                            ToastUtils.showToast(activity,response.getMsg());
                        }
                    }
                });
    }


    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        // Checks again because the link becomes clickable when a countdown ends, whatever the
        // field then holds.
        if (ValidateUtils.isMobile(etUsername.getText().toString().trim())){
            checkPhoneAvailable(etUsername.getText().toString().trim());
        }else {
            ToastUtils.showToast(activity,"手机号格式错误");
        }
    }

    /**
     * 请求服务器校验手机号，失败时提示并取消倒计时
     */
    private void checkPhoneAvailable(String phoneNum){

            // Any reply code other than "0" ends the countdown; on "0" nothing visible changes and
            // the countdown runs on.
            OkHttpUtils
                    .post()//
                    .url(ApiUrls.CHECK_PHONE)
                    .addParams("loginId", phoneNum)
                    .addParams("type", "0")
                    .headers(MyApplication.headers)
                    .build()//
                    .execute(new Callback<IsCommitSucceed>() {

                        @Override
                        public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            return new com.google.gson.Gson().fromJson(json, IsCommitSucceed.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logLongMessageWithTag(TAG,"---------exception--------"+e.getMessage());
                            ToastUtils.showToast(activity, "网络错误，请稍后重试");
                            // onCompleted runs the same reset as a natural end of the countdown
                            // and unsubscribes the interval.
                            countdownObserver.onCompleted();
                        }

                        @Override
                        public void onResponse(IsCommitSucceed response, int id) {
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showToast(activity, response.getMsg());
                                countdownObserver.onCompleted();//取消倒计时
                            }
                        }
                    });

    }


    /**
     * 跳转到登录界面
     */
    private void goToLogin(){
        // The host activity is not finished here.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("intent","register");
        startActivity(intent);
    }

    /**
     * 请求获得父亲的信息
     */
    private void fetchParentInfo(String parentId) {
        // Returns without a request when the id is null or empty.
        if (TextUtils.isEmpty(parentId)) {
            return;
        }
        OkHttpUtils
                .post()//
                .url(ApiUrls.USER_INFO)
                .addParams("userId", parentId)
                .headers(MyApplication.headers)
                .build()//
                .execute(new Callback<UserInfosBean>() {
                    @Override
                    public UserInfosBean parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new com.google.gson.Gson().fromJson(json, UserInfosBean.class);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged; parentMobile is left as it was.
                        LogUtils.logLongMessageWithTag("tag", "---------exception--------" + e.getMessage());
                    }

                    @Override
                    public void onResponse(UserInfosBean response, int id) {
                        if ("0".equals(response.getCode())) {
                            // Stores the parent's login id under parentMobile.
                            SpUtils.putString(activity, "parentMobile", response.getContent().getLoginId());
                        }
                    }
                });
    }


    /**
     * 更新重新获取验证码按钮的状态，开始倒计时60s
     */
    private void startCountdown() {
        // A new observer is built on each request and replaces the field, so checkPhoneAvailable
        // always stops the latest countdown.
        countdownObserver = new Observer<Long>() {
            @Override
            public void onCompleted() {
                // setFocusableInTouchMode(true) also makes the field focusable again, undoing
                // setFocusable(false) from doOnSubscribe.
                etUsername.setFocusableInTouchMode(true);
                tvAuthCodeGet.setText("重获验证码");
                tvAuthCodeGet.setClickable(true);
                tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.unsubscribe();//取消订阅
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.logLongMessageWithTag(TAG,e.getMessage());
                e.printStackTrace();
                etUsername.setFocusableInTouchMode(true);
                tvAuthCodeGet.setText("重获验证码");
                tvAuthCodeGet.setClickable(true);
                tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
                countdownSubscription.unsubscribe();//取消订阅
            }
            @Override
            public void onNext(Long aLong) {
                tvAuthCodeGet.setText(aLong + "s");
            }
        };
        // Ticks t = 0,1,…,60 arrive one second apart starting at once; take stops after t = 60 and
        // map turns t into 60 - t, so the link reads "60s" immediately and "0s" about sixty
        // seconds later, then onCompleted runs.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdownSeconds+1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return countdownSeconds - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        etUsername.setFocusable(false);
                        tvAuthCodeGet.setClickable(false);
                        tvAuthCodeGet.setTextColor(Color.parseColor("#999999"));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownObserver);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a still-running countdown so its ticks no longer reach views after the fragment is
        // destroyed.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()){
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_frist;
    }
}
