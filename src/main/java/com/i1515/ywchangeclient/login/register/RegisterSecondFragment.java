/*
 * Runs a phone-number registration screen. Four text fields share one TextWatcher that turns on
 * the auth-code link and the submit button, and one click handler routes the clicks. Submitting
 * checks the input locally, then posts the number, a hashed password and the code to the register
 * endpoint. Requesting a code posts the number with type "0"; if that succeeds, the number field
 * stops being focusable, and the watcher reads that as a lock on the code link. A successful
 * registration saves the returned user data to shared preferences and the application singleton,
 * creates a chat account, opens the home screen and finishes the host activity.
 */
package com.i1515.ywchangeclient.login.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.RegisterBean;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fragment that listens to its own text fields; the watcher recomputes which controls are enabled
 * after every edit in any of the four fields.
 */
public class RegisterSecondFragment extends ChangeBaseFragment implements TextWatcher {

  public static final String LOG_TAG = "RegisterFristFragment";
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
  @BindView(R.id.et_pwd)
  EditText etPwd;
  @BindView(R.id.et_confirm_pwd)
  EditText etConfirmPwd;
  @BindView(R.id.btn_commit)
  Button btnCommit;

  Unbinder unbinder;

  public static RegisterSecondFragment newInstance() {
    return new RegisterSecondFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_register_second;
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    // Fills the annotated view fields through RegisterSecondFragment_ViewBinding, so it must run
    // before the lines below touch those fields.
    ButterKnife.bind(this,rootView);

    tvTitle.setText("注册成功");
    tvRightTitle.setVisibility(View.GONE);
    // Both controls start unclickable; onTextChanged makes them clickable once the input
    // qualifies.
    tvAuthCodeGet.setClickable(false);
    etUsername.addTextChangedListener(this);
    etAuthCode.addTextChangedListener(this);
    etPwd.addTextChangedListener(this);
    etConfirmPwd.addTextChangedListener(this);
    btnCommit.setClickable(false);
  }

  /**
   * Dispatches on the clicked view's id; each of the four ids leads to exactly one action.
   */
  @OnClick({R.id.tv_right_title, R.id.tv_auth_code_get, R.id.btn_commit,R.id.ib_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        popFragment();
        break;
      case R.id.btn_commit:
        submitRegister();
        break;
      case R.id.tv_auth_code_get:
        requestAuthCode();
        break;
      case R.id.tv_right_title:
        openLogin();
        break;
    }
  }

  /**
   * Checks the fields in order and shows only the message for the first one that fails, so a bad
   * number is reported before a missing code.
   */
  private void submitRegister() {
    String username = etUsername.getText().toString().trim();
    String authCode = etAuthCode.getText().toString().trim();
    String pwd = etPwd.getText().toString().trim();
    String confirmPwd = etConfirmPwd.getText().toString().trim();

    if (!ValidateUtils.isMobileNumber(username)) {
      ToastUtils.showHint(getContext(),"手机号格式有误");
    } else if (TextUtils.isEmpty(authCode)) {
      ToastUtils.showHint(getContext(),"请填写验证码");
    } else if (!ValidateUtils.isValidPassword(pwd)) {
      ToastUtils.showToast(getContext(),"密码为6-20位数字与字母或数字与符号组合");
    } else if (TextUtils.isEmpty(confirmPwd) || !pwd.equals(confirmPwd)) {
      ToastUtils.showToast(getContext(),"确认密码与输入密码不一致");
    } else {
      // Only the MD5 hex digest of the trimmed password is sent, never the plain text.
      register(username, SignUtils.md5Hex(pwd), authCode);
    }
  }

  /**
   * Takes the already-hashed password and sends it with the shared request headers; the response
   * body is parsed into RegisterBean with Gson.
   */
  private void register(String username, String pwd, String authCode) {
    OkHttpUtils.post()
        .url(ApiUrls.REGISTER_URL)
        .addParams("loginId", username)
        .addParams("password", pwd)
        .addParams("randNum", authCode)
        .headers(MyApplication.headers)
        .build()
        .execute(new Callback<RegisterBean>() {
          @Override
          public RegisterBean parseNetworkResponse(Response response, int i) throws Exception {
            return new Gson().fromJson(response.body().string(), RegisterBean.class);
          }

          @Override
          public void onError(Call call, Exception e, int i) {
            // Makes commit clickable again so the user can retry after a network failure.
            btnCommit.setClickable(true);
            LogUtils.logLongMessageWithTag(LOG_TAG,"---------exception--------" + e.getMessage());
            ToastUtils.showToast(getContext(),"网络错误，请稍后重试");
          }

          @Override
          public void onResponse(RegisterBean bean, int i) {

            // A detached fragment has no activity, so the method returns before getContext-based
            // calls and finish() can run.
            if (getActivity() == null) {
              return;
            }
            // Code "0" means success; any other code re-enables commit and shows the server's own
            // message.
            if ("0".equals(bean.getCode())) {
              // register success: save user info and go into home page
              SpUtils.put(getContext(), "isAuthen", bean.getContent().getIsAuthen());
              SpUtils.put(getContext(), "mobile", bean.getContent().getLoginId());
              SpUtils.put(getContext(), "companyNumber", bean.getContent().getCompanyNumber());
              SpUtils.put(getContext(), "userId", bean.getContent().getUserId());
              // The user id and level are kept both in memory on the application singleton and in
              // preferences.
              MyApplication.getInstance().userId = bean.getContent().getUserId();
              MyApplication.getInstance().userLevel = bean.getContent().getLevel();
              SpUtils.put(getContext(), "userLevel", bean.getContent().getLevel());

              ToastUtils.showToast(getContext(),"恭喜您，注册成功");
              // register the account with the chat service
              ChatAccountHelper.register(getContext(), bean.getContent().getUserId());

              // Finishing the host activity right after startActivity removes the registration
              // screen from the back stack.
              Intent intent = new Intent(getContext(), HomeActivity.class);
              intent.putExtra("source","register");
              startActivity(intent);
              getActivity().finish();
            } else {
              btnCommit.setClickable(true);

              ToastUtils.showToast(getContext(), bean.getMsg());
            }
          }
        });
  }

  /**
   * Disables the code link as soon as the request is sent to block repeat requests. On a server
   * failure onResponse makes it clickable again. On a network error it stays disabled until the
   * next edit lets onTextChanged turn it back on.
   */
  private void requestAuthCode() {
    if (ValidateUtils.isMobileNumber(etUsername.getText().toString().trim())) {
      sendAuthCode(etUsername.getText().toString().trim());
      tvAuthCodeGet.setClickable(false);
    } else {
      ToastUtils.showToast(getContext(),"手机号格式错误");
    }
  }

  private void sendAuthCode(String mobile) {
    OkHttpUtils.post()
        .url(ApiUrls.SEND_AUTH_CODE_URL)
        .addParams("loginId", mobile)
        .addParams("type", "0")
        .headers(MyApplication.headers)
        .build()
        .execute(new Callback<IsCommitSucceed>() {
          @Override
          public IsCommitSucceed parseNetworkResponse(Response response, int i) throws Exception {
            return new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
          }

          @Override
          public void onError(Call call, Exception e, int i) {
            LogUtils.logLongMessageWithTag(LOG_TAG,"---------exception--------" + e.getMessage());
            ToastUtils.showToast(getContext(),"网络错误，请稍后重试");
          }

          @Override
          public void onResponse(IsCommitSucceed succeed, int i) {

            // On success the number field is made unfocusable. From then on onTextChanged's
            // isFocusable check keeps the code link grey and unclickable, whatever is typed.
            if ("0".equals(succeed.getCode())) {
              etUsername.setFocusable(false);
              tvAuthCodeGet.setClickable(false);
              tvAuthCodeGet.setTextColor(Color.parseColor("#999999"));
            } else {
              tvAuthCodeGet.setClickable(true);
              ToastUtils.showToast(getContext(), succeed.getMsg());
            }
          }
        });
  }

  /**
   * Starts LoginActivity with an "intent" extra of "register"; this fragment stays in place
   * underneath.
   */
  private void openLogin() {
    Intent intent = new Intent(getContext(), LoginActivity.class);
    intent.putExtra("intent","register");
    startActivity(intent);
  }

  /**
   * Left empty; TextWatcher requires it, and all the work happens in onTextChanged.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Ignores s and the offsets and reads all four fields again, so the result is the same whichever
   * field changed.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (etUsername.isFocusable() && ValidateUtils.isMobileNumber(etUsername.getText().toString().trim())) {
      tvAuthCodeGet.setClickable(true);
      tvAuthCodeGet.setTextColor(Color.parseColor("#FF520D"));
    } else {
      tvAuthCodeGet.setClickable(false);
      tvAuthCodeGet.setTextColor(Color.parseColor("#999999"));
    }

    // Commit is enabled when the number is non-empty, the code is exactly 6 characters, and both
    // passwords are 6 to 20 trimmed characters. For example "abc12" (5) keeps it off and "abc123"
    // (6) turns it on. Number format and password match are checked only in submitRegister.
    if (etUsername.getText().toString().trim().length() > 0 && (etAuthCode.getText().toString().trim()).length()
        == 6 && etPwd.getText().toString().trim().length() > 5 && etPwd.getText().toString()
        .trim()
        .length() < 21 && etConfirmPwd.getText().toString().trim().length()> 5
        && etConfirmPwd.getText().toString().trim().length() < 21)

    {
      btnCommit.setClickable(true);
      btnCommit.setBackgroundResource(R.drawable.shape_buttom_ff520d);
    } else {
      btnCommit.setClickable(false);
      btnCommit.setBackgroundResource(R.drawable.circle_btn_white);
    }


  }

  /**
   * Left empty for the same reason as beforeTextChanged.
   */
  @Override
  public void afterTextChanged(Editable s) {

  }
}
