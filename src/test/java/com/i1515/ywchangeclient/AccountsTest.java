/*
 * Drives the app's account screens end to end under Robolectric against the in-JVM SERVER from
 * AppHost. Each test opens or follows screens, types into fields, taps, and waits for the expected
 * toast. It then checks the server's Store and the preferences the app wrote. Local helpers reach
 * the home screen through the launcher, read SMS codes from the server store, and click regions in
 * the registration city picker. Accounts are seeded through AppHost.account, which stores the MD5
 * of the password, so password checks compare against SignUtils.md5Hex.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i1515.ywchangeclient.fragment.MineFragment;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.ChangePasswordActivity;
import com.i1515.ywchangeclient.login.ForgetPsw_1Activity;
import com.i1515.ywchangeclient.login.ForgetPsw_2Activity;
import com.i1515.ywchangeclient.login.OfficialRegisterActivity;
import com.i1515.ywchangeclient.login.PrepareRegisterActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.login.register.RegisterActivity;
import com.i1515.ywchangeclient.mine.ApplicationActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.CaptchaGenerator;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

/** The account jobs: register (two ways), log in, forgotten password, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppHost {

    /**
     * An instance field, so it is read anew for each test; AppHost.endProcess nulls
     * RuntimeEnvironment.application after every test.
     */
    private final Application APP = RuntimeEnvironment.getApplication();

    /**
     * With isFirst_enter false, the screen after the launcher's is expected to be HomeActivity;
     * the cast fails otherwise. pass(300) lets its first loads run.
     */
    private HomeActivity home() {
        SpUtils.putBoolean(APP, "isFirst_enter", false);
        Activity welcome = open(APP.getPackageManager().getLaunchIntentForPackage(APP.getPackageName()));
        HomeActivity home = (HomeActivity) follow(welcome);
        pass(300);
        return home;
    }

    /**
     * Polls the server store until a code has been issued for the phone, then returns it, so a
     * test can type the real code.
     */
    private static String code(String phone) {
        waitUntil("the SMS code to " + phone, () -> SERVER.store.codes.containsKey(phone));
        return SERVER.store.codes.get(phone);
    }

    /**
     * Only the first visible fragment decides; if it is not MineFragment, or none is visible, the
     * answer is false.
     */
    private static boolean mineTabShown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment instanceof MineFragment;
            }
        }
        return false;
    }

    /** Picks a row by its text in the region list that is shown now. */
    private static void pickRegion(Activity screen, String name) {
        // A one-slot array, because the lambda cannot assign a local variable.
        RecyclerView[] lists = new RecyclerView[1];
        waitUntil("the region " + name, () -> {
            // The cast ties this helper to OfficialRegisterActivity; every fragment is searched
            // because each picker level is its own page.
            for (Fragment page : ((OfficialRegisterActivity) screen).getSupportFragmentManager().getFragments()) {
                RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
                if (list != null && list.isShown() && row(list, name) != null) {
                    lists[0] = list;
                    return true;
                }
            }
            return false;
        });
        // Clicks the row's TextView, not the row; pass(500) lets the picker move to the next level
        // or close.
        row(lists[0], name).performClick();
        pass(500);
    }

    private static View row(RecyclerView list, String name) {
        // RecyclerView makes child views only once laid out; it is given a 1080 x 1920 box so the
        // visible rows exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_liebiao1);
            if (name.equals(text.getText().toString())) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void registersFromTheLoginLinkWithACityAndRefusesTheSameNumberAgain() {
        String phone = "13800000001";
        HomeActivity home = home();
        tap(home, R.id.home_message);
        Activity login = follow(home);
        assertEquals(LoginActivity.class, login.getClass());
        tap(login, R.id.tv_right_title);
        Activity prepare = follow(login);
        assertEquals(PrepareRegisterActivity.class, prepare.getClass());

        type(prepare, R.id.et_username, phone);
        tap(prepare, R.id.tv_auth_code_get);
        String code = code(phone);
        type(prepare, R.id.et_pwd, "abc123");
        // A code that surely differs from the sent one: "000000", or "111111" if the sent code is
        // "000000".
        type(prepare, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        tap(prepare, R.id.btn_commit);
        toast("验证码错误");
        // Only the code is retyped; the phone and password typed before stay in their fields.
        type(prepare, R.id.et_auth_code, code);
        tap(prepare, R.id.btn_commit);

        Activity official = follow(prepare);
        assertEquals(OfficialRegisterActivity.class, official.getClass());
        tap(official, R.id.tv_city);
        pickRegion(official, "河北省");
        pickRegion(official, "石家庄市");
        pickRegion(official, "长安区");
        // The three picked levels are joined with single spaces in the city field.
        assertEquals("河北省 石家庄市 长安区", ((TextView) official.findViewById(R.id.tv_city)).getText().toString());
        tap(official, R.id.btn_commit);
        // No invite code: the server will pick the user's barter adviser; the dialog says so first.
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirms the dialog shown when no invite code is given, so registration goes on.
        ask.findViewById(R.id.update_dialog_ok).performClick();
        toast("恭喜您，注册成功");

        HomeActivity after = (HomeActivity) follow(official);
        pass(300);
        assertTrue(mineTabShown(after));
        Store.User user = SERVER.store.userByPhone(phone);
        // The server keeps only the MD5 of what was typed, as the app sends it.
        assertEquals(SignUtils.md5Hex("abc123"), user.password);
        assertEquals("130102", user.regionId);
        assertEquals(user.userId, SpUtils.getString(APP, "userId"));

        // Opened directly, not followed; the registered number is refused at the code request,
        // before any code is sent.
        Activity again = open(new Intent(APP, PrepareRegisterActivity.class));
        type(again, R.id.et_username, phone);
        tap(again, R.id.tv_auth_code_get);
        toast("该手机号已注册");
    }

    @Test
    public void registersFromTheWebPagesLinkWithAnInviteCodeAndANewPassword() {
        Store.User adviser = account("13800000002", "adv123");
        String phone = "13800000003";
        // Position 3 selects the page whose link leads into registration.
        Intent page = new Intent(APP, RegisterAgreementWeb.class).putExtra("position", 3);
        Activity web = open(page);
        android.webkit.WebView view = web.findViewById(R.id.wb_customerWeb);
        // Fires the app's WebViewClient with the custom-scheme link, as a click on the page would;
        // the app should then start RegisterActivity.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wahapp://promise");
        Activity register = follow(web);
        assertEquals(RegisterActivity.class, register.getClass());

        // A number that already has an account is refused, and the number can then be changed.
        type(register, R.id.et_username, adviser.loginId);
        tap(register, R.id.tv_auth_code_get);
        toast("该手机号已注册");
        // After the refusal the number field can still be edited, so another number can be typed.
        assertTrue(register.findViewById(R.id.et_username).isFocusableInTouchMode());
        type(register, R.id.et_username, phone);
        pass(2100);
        tap(register, R.id.tv_auth_code_get);
        type(register, R.id.et_auth_code, code(phone));
        tap(register, R.id.btn_commit);
        Activity official = follow(register);
        // RegisterActivity's commit already logs the new user in, before the second page asks for
        // more.
        assertTrue(SpUtils.getBoolean(APP, "isLogin", false));
        Store.User user = SERVER.store.userByPhone(phone);
        assertEquals(user.userId, MyApplication.getInstance().userId);

        // An invite number with no account is refused; the adviser's login id is then accepted,
        // and the server links the user to the adviser as parentId.
        type(official, R.id.recommend_code, "13899999999");
        type(official, R.id.et_pwd, "new123");
        type(official, R.id.et_confirm_pwd, "new123");
        tap(official, R.id.btn_commit);
        toast("邀请人不存在");
        type(official, R.id.recommend_code, adviser.loginId);
        tap(official, R.id.btn_commit);
        HomeActivity after = (HomeActivity) follow(official);
        pass(300);
        assertTrue(mineTabShown(after));
        assertEquals(adviser.userId, user.parentId);
        assertEquals(SignUtils.md5Hex("new123"), user.password);
    }

    @Test
    public void formsStopBadInputBeforeAskingTheServer() {
        Activity login = open(new Intent(APP, LoginActivity.class));
        // Ten digits starting with 2 fail the phone format check.
        type(login, R.id.et_username, "2380000000");
        tap(login, R.id.btn_login);
        toast("手机号格式有误");

        Activity reset = open(new Intent(APP, ForgetPsw_2Activity.class).putExtra("userPhone", "13800000009"));
        type(reset, R.id.yanzhengma, "123456");
        // Letters only are refused by the password rule; "abc123" then passes it, and only the
        // mismatch with the confirmation remains.
        type(reset, R.id.psw, "abcdef");
        tap(reset, R.id.btn_commit);
        toast("6-20位数字、字母或符号组合");
        type(reset, R.id.psw, "abc123");
        type(reset, R.id.confrim_psw, "abc124");
        tap(reset, R.id.btn_commit);
        toast("两次密码输入不一致");

        Activity official = open(new Intent(APP, OfficialRegisterActivity.class));
        type(official, R.id.et_pwd, "abc123");
        // A confirmation one character short of the password is refused.
        type(official, R.id.et_confirm_pwd, "abc12");
        tap(official, R.id.btn_commit);
        toast("确认密码与输入密码不一致");
        // Left blank, the password stays the one registration gave; with no invite code or city there is nothing to send.
        type(official, R.id.et_pwd, "");
        type(official, R.id.et_confirm_pwd, "");
        tap(official, R.id.btn_commit);
        toast("注册成功！初始密码为：a123456，请及时修改");
        assertEquals(HomeActivity.class, follow(official).getClass());
    }

    @Test
    public void logsInFromALoginGatedTapAndRefusesAWrongPassword() {
        Store.User user = account("13800000004", "pass123");
        // Set before login, so the app's copy of isAuthen can be checked against it at the end.
        user.isAuthen = "0";
        HomeActivity home = home();
        // The order entry needs a login, so with none the home screen opens LoginActivity.
        tap(home, R.id.ll_order);
        Activity login = follow(home);
        assertEquals(LoginActivity.class, login.getClass());

        type(login, R.id.et_username, user.loginId);
        type(login, R.id.et_pwd, "pass124");
        tap(login, R.id.btn_login);
        toast("密码错误");
        // A failed login leaves no login flag in the preferences.
        assertFalse(SpUtils.getBoolean(APP, "isLogin", false));

        type(login, R.id.et_pwd, "pass123");
        tap(login, R.id.btn_login);
        toast("登录成功");
        // A successful login finishes LoginActivity and stores the id, authentication flag and
        // mobile.
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.getBoolean(APP, "isLogin", false));
        assertEquals(user.userId, SpUtils.getString(APP, "userId"));
        assertEquals("0", SpUtils.getString(APP, "isAuthen"));
        assertEquals(user.loginId, SpUtils.getString(APP, "mobile"));
    }

    @Test
    public void forgottenPasswordIsSetAgainWithTheCaptchaAndTheSmsCode() {
        Store.User user = account("13800000005", "old123");
        Activity login = open(new Intent(APP, LoginActivity.class));
        tap(login, R.id.tv_forget_psw);
        Activity forget = follow(login);
        assertEquals(ForgetPsw_1Activity.class, forget.getClass());

        type(forget, R.id.et_username, user.loginId);
        // A value the captcha check refuses; the real value is then read from CaptchaGenerator's
        // shared instance.
        type(forget, R.id.et_psw, "####");
        tap(forget, R.id.btn_commit);
        toast("校验码不正确");
        type(forget, R.id.et_psw, CaptchaGenerator.getInstance().code);
        tap(forget, R.id.btn_commit);
        Activity reset = follow(forget);
        assertEquals(ForgetPsw_2Activity.class, reset.getClass());

        tap(reset, R.id.tv_yanzhengma_huoqu);
        type(reset, R.id.yanzhengma, code(user.loginId));
        type(reset, R.id.psw, "new456");
        type(reset, R.id.confrim_psw, "new456");
        tap(reset, R.id.btn_commit);
        toast("密码修改成功");
        // After the reset the app goes home and has stored the user's id.
        assertEquals(HomeActivity.class, follow(reset).getClass());
        assertEquals(user.userId, SpUtils.getString(APP, "userId"));

        // The old password must now fail, which shows the server stored the new one.
        Activity again = open(new Intent(APP, LoginActivity.class));
        type(again, R.id.et_username, user.loginId);
        type(again, R.id.et_pwd, "old123");
        tap(again, R.id.btn_login);
        toast("密码错误");
    }

    @Test
    public void changesThePasswordFromTheProfileAndRefusesAWrongOldOne() {
        Store.User user = account("13800000006", "old789");
        Activity login = open(new Intent(APP, LoginActivity.class));
        type(login, R.id.et_username, user.loginId);
        type(login, R.id.et_pwd, "old789");
        tap(login, R.id.btn_login);
        toast("登录成功");

        // The login stays in the preferences, so the home screen opens as this user; tapping
        // specialist_layout shows the mine tab holding the avatar.
        HomeActivity home = home();
        tap(home, R.id.specialist_layout);
        tap(home, R.id.civ_user_icon);
        Activity profile = follow(home);
        assertEquals(ApplicationActivity.class, profile.getClass());
        tap(profile, R.id.iv_geren_change_password);
        Activity change = follow(profile);
        assertEquals(ChangePasswordActivity.class, change.getClass());

        type(change, R.id.et_old_password, "bad789");
        type(change, R.id.et_new_password, "new789");
        type(change, R.id.et_affirm_password, "new789");
        tap(change, R.id.tv_next);
        toast("原密码错误");
        type(change, R.id.et_old_password, "old789");
        tap(change, R.id.tv_next);
        // Success shows a confirm view on the same screen rather than a new one, so the test waits
        // for it to appear.
        waitUntil("the success page", () -> change.findViewById(R.id.tv_confirm) != null);
        tap(change, R.id.tv_confirm);
        assertTrue(change.isFinishing());

        // Logging in with the new password proves the change reached the server.
        Activity again = open(new Intent(APP, LoginActivity.class));
        type(again, R.id.et_username, user.loginId);
        type(again, R.id.et_pwd, "new789");
        tap(again, R.id.btn_login);
        toast("登录成功");
    }
}
