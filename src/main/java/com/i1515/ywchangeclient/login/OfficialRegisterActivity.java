/*
 * Drives the registration step after an account is created: a city is picked, an optional referral
 * code and passwords may be entered, and the user is then registered or bound to a parent before
 * being sent to HomeActivity. loginId and password are read from the launching Intent, and
 * commit() branches on loginId. When it is present, a full registration runs through
 * checkAndRegister() and registerUser(); when it is absent, a parent-binding request goes through
 * register(). The city picker is an overlay of three address fragments in a pager, and its views
 * and the chosen region are held in public static fields that outlive the instance. pageState
 * records whether that overlay is open and steers both the on-screen back button and the hardware
 * back key.
 */
package com.i1515.ywchangeclient.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.RegisterBean;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.addressFragment.Address_1Fragment;
import com.i1515.ywchangeclient.login.addressFragment.Address_2Fragment;
import com.i1515.ywchangeclient.login.addressFragment.Address_3Fragment;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.view.NoScrollViewPager;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements TextWatcher so onTextChanged can toggle the commit button; the other two callbacks do
 * nothing.
 */
public class OfficialRegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.recommend_code)
    EditText etRecommendCode;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    public static final String logTag = "OfficialRegisterActivity";
    /**
     * Both come from the launching Intent and are null when the extras are absent; a non-empty
     * loginId selects the checkAndRegister path in commit().
     */
    private String loginId;
    private String password;
    /**
     * Written in parseNetworkResponse and read again in onResponse, so it holds the most recent
     * registration reply.
     */
    private RegisterBean registerResult;
    /**
     * Static, so other classes can reach the picker views; assigned in initViews and cleared in
     * onDestroy only while they still belong to this instance.
     */
    public static TabLayout tabLayout;
    public static NoScrollViewPager viewPager;
    public static LinearLayout addressLayout;
    public static TextView cityText;
    public static TextView address2Text;
    public static TextView address3Text;
    /**
     * Filled with the three address fragments on the first picker opening; its size is what keeps
     * later openings from adding them again.
     */
    List<Fragment> fragments = new ArrayList<>();
    private Context context;
    public static List<Integer> selectedIds = new ArrayList<>();
    public static String provinceCode = "", provinceName = "", cityCode = "", cityName = "";
    /**
     * This class only reads regionId; while it is empty, checkAndRegister refuses to register and
     * onTextChanged keeps the commit button disabled.
     */
    public static String regionId = "";
    public static String districtName = "";
    private RegisterCityTabAdapter cityTabAdapter;
    /**
     * 0 while the main form shows and 1 while the city overlay is open; these are the only values
     * this class assigns.
     */
    private int pageState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The static views are shared by every instance, so they are nulled only when cityText
        // still points at this instance's own tv_city; if a newer instance has already replaced
        // them, its references are left intact.
        if (cityText == findViewById(R.id.tv_city)) {
            tabLayout = null;
            viewPager = null;
            addressLayout = null;
            cityText = null;
            address2Text = null;
            address3Text = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        // The page opens with the success title and hides both the right-title link and the back
        // button.
        tvTitle.setText("注册成功");
        tvRightTitle.setVisibility(View.GONE);
        ibBack.setVisibility(View.GONE);
        Intent intent = getIntent();
        loginId = intent.getStringExtra("loginId");
        password = intent.getStringExtra("password");

        // Looked up with findViewById and stored in the static fields that onDestroy later
        // compares against.
        cityText = (TextView) findViewById(R.id.tv_city);
        tabLayout = (TabLayout) findViewById(R.id.tl_address_choose_release);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_address_class_release);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address_choose_release);
        address2Text = (TextView) findViewById(R.id.tv_address2);
        address3Text = (TextView) findViewById(R.id.tv_address3);
    }

    /**
     * Receives clicks on the four views wired by OfficialRegisterActivity_ViewBinding.
     */
    @OnClick({R.id.tv_right_title, R.id.btn_commit, R.id.ib_back, R.id.tv_city})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_title:
                // The right-title link leaves for LoginActivity with the extra "intent" set to
                // "register" and closes this screen.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("intent", "register");
                startActivity(intent);
                finish();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.ib_back:
                // At pageState 1 the back button closes the city overlay and restores the form
                // title instead of finishing.
                if (pageState == 0) {
                    finish();
                } else {
                    tvTitle.setText("注册成功");
                    tvRightTitle.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    pageState = 0;
                }
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
        }
    }

    private void commit() {
        if (!TextUtils.isEmpty(loginId)) { // 从 PrepareRegisterActivity 来（账号、密码已填）：在此注册
            checkAndRegister();
            return;
        }
        // Without a loginId, the form's own fields are used: the referral code plus a password and
        // its confirmation, all trimmed.
        String recommendPhone = etRecommendCode.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        String confirmPassword = etConfirmPwd.getText().toString().trim();

        // The password checks are skipped only when both fields are empty; registerPwd then stays
        // the empty string and the toast names the initial password. If just one field is filled,
        // for example "abc" and "", equals fails and the method stops with a mismatch toast.
        boolean isBlank = TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword);
        String registerPwd = password;
        if (isBlank) {
            ToastUtils.showLongToast(context, "注册成功！初始密码为：a123456，请及时修改");
        } else {
            if (!password.equals(confirmPassword)) {
                ToastUtils.showToast(context, "确认密码与输入密码不一致");
                return;
            } else {
                // A matching password must still pass isValidPassword, and the accepted one is
                // sent as its md5Hex digest rather than as plain text.
                if (!ValidateUtils.isValidPassword(password)) {
                    ToastUtils.showToast(context, "密码应为6-20位数字与字母组合");
                    return;
                }
                // confirm to register
                registerPwd = SignUtils.md5Hex(password);
                ToastUtils.showToast(context, "注册成功！");
            }
        }

        // regionId is the static selection, so a city that has not been chosen passes an empty
        // string, which register() treats as a special case.
        register(recommendPhone, regionId, registerPwd);
    }

    /**
     * When both the referral and the region are empty, no request is sent and the user goes
     * straight to HomeActivity. Otherwise the current userId from MyApplication is posted to
     * BIND_PARENT with the referral as parentId. For example, "" and "" goes home, while a
     * non-empty value in either one triggers the POST.
     */
    private void register(String parnetPhone, String regionId, String pwd) {
        if (TextUtils.isEmpty(parnetPhone) && TextUtils.isEmpty(regionId)) {
            // go home
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("source", "register");
            startActivity(intent);
            finish();
        } else {
            String userId = MyApplication.getInstance().userId;
            OkHttpUtils.post()
                    .url(ApiUrls.BIND_PARENT)
                    .addParams("userId", userId)
                    .addParams("parentId", parnetPhone)
                    .addParams("regionId", regionId)
                    .addParams("password", pwd)
                    .build().execute(new Callback<IsCommitSucceed>() {
                        @Override
                        public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {
                            // A body that is not valid JSON throws here, and the library reports
                            // it through onError.
                            String json = response.body().string();
                            return new Gson().fromJson(json, IsCommitSucceed.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are logged with the exception message and shown as a
                            // generic retry toast; the screen stays open.
                            LogUtils.logLongMessageWithTag(logTag, "---------exception--------" + e.getMessage());
                            ToastUtils.showToast(context, "网络错误，请稍后重试");
                        }

                        @Override
                        public void onResponse(IsCommitSucceed response, int id) {
                            // Server code "0" means success; any other code leaves the user on
                            // this screen and shows the server message as a toast.
                            if (response.getCode().equals("0")) {
                                // success so go to home page
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.putExtra("source", "register");
                                startActivity(intent);
                                finish();
                            } else {
                                Log.e("TAG", response.getMsg());
                                ToastUtils.showToast(context, response.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Checks run in order: account format (which fails silently, with no toast), then a chosen
     * region, then password format. Only after all three pass is the password hashed and
     * registration started.
     */
    private void checkAndRegister() {
        String parnetPhone = etRecommendCode.getText().toString().trim();
        if (!ValidateUtils.isValidAccount(loginId)) {
            return;
        }
        if (TextUtils.isEmpty(regionId)) {
            ToastUtils.showLongToast(context, "请选择所在城市");
            return;
        }
        // It is the Intent's password that is validated here, not the fields on screen.
        if (ValidateUtils.isValidPassword(password)) {
            final String pwd = SignUtils.md5Hex(password);
            // An empty referral brings up a confirmation dialog: its register button sends a fixed
            // code in place of the referral, while cancel only closes the dialog.
            if (TextUtils.isEmpty(parnetPhone)) {
                final ConfirmDialog dialog =
                        new ConfirmDialog(context, R.layout.update_dialog, "您没有填写邀请码，\n我们将随机给您分配一名专属服务的易物师。", "取消", "注册");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerUser(loginId, pwd, "", "784342", regionId);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // With a referral typed, registration starts at once, with that value sent as the
                // code.
                registerUser(loginId, pwd, "", parnetPhone, regionId);
            }
        } else {
            ToastUtils.showToast(context, "密码应为6-20位数字、字母或符号的组合");
        }
        return;
    }

    private void showCityPicker() {
        tvRightTitle.setVisibility(View.GONE);
        tvTitle.setText("选择城市");
        Address_1Fragment.shouldLoadOnLayout = true;
        // The soft keyboard is hidden from the window before the overlay is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // A first opening is detected by tv_city still showing its placeholder hint with no text;
        // only then are the tabs built, and the fragments.size() check stops a reopening from
        // adding three more fragments. Later openings with no region yet jump back to the first
        // tab.
        addressLayout.setVisibility(View.VISIBLE);
        // according to current city to select fragment

        if ("请选择您所在的城市".equals(cityText.getHint().toString().trim()) && TextUtils.isEmpty(cityText.getText().toString().trim())) {
            // first time: create the address tabs
            if (fragments.size() == 0) {
                fragments.add(new Address_1Fragment());
                fragments.add(new Address_2Fragment());
                fragments.add(new Address_3Fragment());
                // The adapter uses the activity's support FragmentManager, and setupWithViewPager
                // builds the tabs from the adapter's pages.
                cityTabAdapter = new RegisterCityTabAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(cityTabAdapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        } else {
            if ("".equals(regionId)) {
                viewPager.setCurrentItem(0);
            }
        }
        // Marks the overlay as open, so both back paths close it instead of leaving the activity.
        pageState = 1;
    }

    // 注册
    private void registerUser(String loginId, String password, String randNum, String parentId, String currentRegiondId) {
        // Posts the account, the hashed password, randNum, the referral as "code" and the region
        // to REGISTER, with the app's shared headers. The reply is stored in registerResult during
        // parsing, and onResponse reads that field rather than its own argument.
        OkHttpUtils.post()
                .url(ApiUrls.REGISTER)
                .addParams("loginId", loginId)
                .addParams("password", password)
                .addParams("randNum", randNum)
                .addParams("code", parentId)
                .addParams("regionId", currentRegiondId)
                .headers(MyApplication.headers)
                .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        registerResult = new Gson().fromJson(json, RegisterBean.class);
                        return registerResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(logTag, "---------exception--------" + e.getMessage());
                        ToastUtils.showToast(OfficialRegisterActivity.this, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(registerResult.getCode())) {
                            // code为0，表示注册成功
                            SpUtils.put(context, "isAuthen", registerResult.getContent().getIsAuthen());
                            SpUtils.put(context, "mobile", registerResult.getContent().getLoginId());
                            SpUtils.put(context, "companyNumber", registerResult.getContent().getCompanyNumber());//企业号
                            SpUtils.put(context, "userId", registerResult.getContent().getUserId());
                            MyApplication.getInstance().userId = registerResult.getContent().getUserId();
                            MyApplication.getInstance().userLevel = registerResult.getContent().getLevel();
                            ToastUtils.showToast(OfficialRegisterActivity.this, "恭喜您，注册成功");
                            // 将用户信息同步到聊天账号
                            ChatAccountHelper.register(OfficialRegisterActivity.this, registerResult.getContent().getUserId());
                            onEmptyCallback(registerResult.getContent().getUserId(), "111111");

                            // Only after the user data is stored does the activity move on to
                            // HomeActivity with source "register" and finish.
                            Intent intent = new Intent(OfficialRegisterActivity.this, HomeActivity.class);
                            intent.putExtra("source", "register");
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showToast(OfficialRegisterActivity.this, registerResult.getMsg());
                        }
                    }
                });
    }

    // 空的回调
    private void onEmptyCallback(String accid, String errmsg) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A chosen region also brings back the right-title link and the registration title.
        if(!TextUtils.isEmpty(regionId) ){
            tvRightTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("注册");
        }

        // Both branches apply the same rule: the commit button is clickable and red only when
        // regionId is non-empty, whatever the referral field holds.
        if (TextUtils.isEmpty(etRecommendCode.getText().toString().trim())) { // recommend code is empty
        
            if (!TextUtils.isEmpty(regionId)) {
                btnCommit.setClickable(true);
                btnCommit.setBackgroundResource(R.drawable.circle_btn_red);
            } else {
                btnCommit.setClickable(false);
                btnCommit.setBackgroundResource(R.drawable.circle_btn_white);
            }
        } else {
            if (!TextUtils.isEmpty(regionId)) {
                btnCommit.setClickable(true);
                btnCommit.setBackgroundResource(R.drawable.circle_btn_red);
            } else {
                btnCommit.setClickable(false);
                btnCommit.setBackgroundResource(R.drawable.circle_btn_white);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back at pageState 0 asks for confirmation before leaving, and at 1 it only
        // hides the overlay. Both cases consume the event, so the system's default back action
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (pageState) {
                case 0:
                    showExitDialog();
                    Log.i("TAG", "点击的返回按钮：0");
                    return true;
                case 1:
                    Log.i("TAG", "点击的返回按钮：1");
                    addressLayout.setVisibility(View.GONE);
                    pageState = 0;
                    break;
                default:
                    Log.i("TAG", "点击的返回按钮：默认");
                    return super.onKeyDown(keyCode, event);
            }

            return true;
        } else {
            // 不处理
            return super.onKeyDown(keyCode, event);
        }

    }

    // show exit process dialog
    private void showExitDialog() {
        // The dialog is shown before its buttons are looked up, because an AlertDialog installs
        // its content view only in show(). Since it cannot be cancelled by back or an outside
        // touch, one of the two buttons must be pressed.
        final AlertDialog dlg = new AlertDialog.Builder(OfficialRegisterActivity.this).create();
        LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dizhi, null);
        dlg.setView(layout);
        dlg.show();
        dlg.setCancelable(false);
        Button btn_cancel = (Button) dlg.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dlg.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OfficialRegisterActivity.this.finish();
            }
        });
    }

    // 显示关于注册的过程弹窗
    private void showConfirmDialog(String content, String left,
                                   String right, final String recommendPhone, final String password) {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.layout.update_dialog, content, left, right);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // regionId is read when OK is pressed, not when the dialog is created.
                register(recommendPhone, regionId, password);
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
