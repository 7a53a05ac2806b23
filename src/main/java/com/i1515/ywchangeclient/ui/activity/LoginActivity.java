/*
 * Handles the login screen from input to saved session. A tap on login runs three checks in order:
 * phone format, non-empty password and network. Only after all three pass is the button disabled
 * and the presenter asked to fetch the user, and the presenter reads the credentials back through
 * getLoginId and getPassword. onSuccess or showError then re-enables the button. On success the
 * account is written to memory and to the preferences, and HomeActivity's goods list is refreshed
 * if that screen is alive.
 */
package com.i1515.ywchangeclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.ForgetPsw_1Activity;
import com.i1515.ywchangeclient.login.PrepareRegisterActivity;
import com.i1515.ywchangeclient.model.netbean.LoginContentBean;
import com.i1515.ywchangeclient.net.common.UserPresenter;
import com.i1515.ywchangeclient.ui.view.LoginView;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;

import java.util.Set;

/**
 * 登录: phone number and password through UserPresenter (user/login). A successful login keeps the
 * user in the preferences as ForgetPsw_2Activity does, logs in to chat and sets the push alias.
 * Opened from a registration screen (extra "intent" = "register", which finished itself) it goes
 * on to HomeActivity's 我的 tab; otherwise it closes and the caller is back. Links to registration
 * (PrepareRegisterActivity) and to ForgetPsw_1Activity.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
    public static final String TAG = "LoginActivity";
    private Context context;
    private EditText etUsername;
    private EditText etPassword;
    private Button btnLogin;
    private UserPresenter presenter;
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Null when the extra is absent; the later "register".equals check handles that without a
        // null test.
        from = getIntent().getStringExtra("intent");
        presenter = new UserPresenter(this);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        TextView tvForget = (TextView) findViewById(R.id.tv_forget_psw);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvTitle.setText("登录");
        tvRightTitle.setText("注册");
        ibBack.setOnClickListener(this);
        tvRightTitle.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Prefills the phone number saved under "mobile" by the last successful login.
        String mobile = SpUtils.getString(context, "mobile");
        if (!TextUtils.isEmpty(mobile)) {
            etUsername.setText(mobile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                startActivity(new Intent(context, PrepareRegisterActivity.class));
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(context, ForgetPsw_1Activity.class));
                break;
            case R.id.btn_login:
                String loginId = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // The first failing check toasts and stops, so with a bad number the password and
                // network are not looked at.
                if (!ValidateUtils.isMobile(loginId)) {
                    ToastUtils.showToast(context, "手机号格式有误");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(context, "请输入密码");
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, "请检查您的网络");
                } else {
                    // Blocks a second tap while the request is in flight; both onSuccess and
                    // showError make the button clickable again.
                    btnLogin.setClickable(false);
                    presenter.fetchUser();
                }
                break;
        }
    }

    @Override
    public String getLoginId() {
        // Read again at request time with the same trim as the click check, so the validated
        // number and the sent one match.
        return etUsername.getText().toString().trim();
    }

    /**
     * The server keeps the MD5 of the password, as registration and the password screens send it.
     */
    @Override
    public String getPassword() {
        // The password is trimmed before hashing, so "abc " and "abc" produce the same hash.
        return SignUtils.md5Hex(etPassword.getText().toString().trim());
    }

    @Override
    public void onSuccess(Object content) {
        // Re-enabled before the type check, so an unexpected content type still leaves the button
        // usable while the screen stays open.
        btnLogin.setClickable(true);
        if (!(content instanceof LoginContentBean)) {
            return;
        }
        LoginContentBean bean = (LoginContentBean) content;
        final String userId = bean.userId;
        // The in-memory MyApplication fields are set alongside the preferences, so screens that
        // read either source see the new user.
        MyApplication.getInstance().userId = userId;
        MyApplication.getInstance().userLevel = bean.level;
        SpUtils.put(context, "isLogin", true);
        SpUtils.put(context, "isLogins", "1");
        SpUtils.put(context, "userLevel", bean.level);
        SpUtils.put(context, "memberEndTime", bean.memberEndTime);
        SpUtils.put(context, "userId", userId);
        SpUtils.put(context, "isAuthen", bean.isAuthen);
        SpUtils.put(context, "companyInfo", bean.companyInfo);
        SpUtils.put(context, "headImage", bean.image);
        SpUtils.put(context, "realName", bean.realName);
        SpUtils.put(context, "idcard", bean.idcard);
        SpUtils.put(context, "userName", bean.name);
        SpUtils.put(context, "mobile", bean.loginId);
        SpUtils.put(context, "parentId", bean.parentId);
        SpUtils.put(context, "companyNumber", bean.companyNumber);

        // The push alias is the userId; null tags are passed, and the callback only logs whether
        // code 0 (success) came back.
        JPushInterface.setAliasAndTags(context, userId, null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String alias, Set<String> set) {
                LogUtils.logLongMessageWithTag(TAG, i == 0 ? "设置别名成功" : "设置别名失败");
            }
        });
        ChatAccountHelper.login(context, userId);
        ToastUtils.showToast(context, "登录成功");

        // findActivity yields null when HomeActivity is not running, in which case there is
        // nothing to refresh.
        HomeActivity homeActivity = (HomeActivity) MyApplication.getInstance().findActivity(HomeActivity.class);
        if (homeActivity != null && homeActivity.goodsFragment != null) {
            homeActivity.goodsFragment.refreshAll();
        }
        if ("register".equals(from)) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("source", "register");
            startActivity(intent);
        }
        // Finishes on both paths; on the register path HomeActivity has already been started with
        // source "register".
        finish();
    }

    @Override
    public void showError(String message) {
        btnLogin.setClickable(true);
        // An empty or null message falls back to a generic network error text.
        ToastUtils.showToast(context, TextUtils.isEmpty(message) ? "网络错误，请稍后重试" : message);
    }
}
