/*
 * Checks the home screen's mine tab, logout and publish button under Robolectric against the test
 * server's Store, which SERVER exposes and each test edits directly. Each test makes a fresh user
 * through newUser, which records it so removeUsers can delete that user's record, orders and
 * demands after the test. A test logs the user in (logInWithChat adds chat and push), opens
 * HomeActivity with openHome, switches to the mine tab with showMine, and reads visible text by
 * view id with shown. Store edits run inside synchronized (SERVER.store), the same lock that
 * cleanup and user creation take.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.chatIM.LoginOutActivity;
import com.i1515.ywchangeclient.club.DemandActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.SettingActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;
import standin.server.Store;

/**
 * The mine tab of a logged-in user (profile, membership, sign-in, order badges), logging out from the settings and
 * on an account conflict, and the home screen's publish button.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAndPublishTest extends AppHost {
    /**
     * Static, so it keeps counting across the fresh instance JUnit makes for each test, and each
     * user gets a new phone number: the first call gives 13900000001, the second 13900000002; past
     * 9999 the %04d field widens to five digits.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Users this instance created; removeUsers walks it, so a user made any way other than newUser
     * is not removed.
     */
    private final List<Store.User> users = new ArrayList<>();

    /**
     * Runs after each test even when the test fails, deleting by userId from the three store maps
     * the tests here fill; without it the store would keep this class's users, orders and demands
     * for later tests.
     */
    @After
    public void removeUsers() {
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.orders.remove(user.userId);
                SERVER.store.demands.remove(user.userId);
            }
        }
    }

    private Store.User newUser() {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1390000%04d", ++phones), "");
            users.add(user);
            return user;
        }
    }

    /** A login also logs in to chat and sets the push alias (LoginActivity.onSuccess). */
    private void logInWithChat(Store.User user) throws HyphenateException {
        logIn(user);
        // The chat account has to exist before ChatAccountHelper.login signs in with it; every
        // test account gets the same password.
        EMClient.getInstance().createAccount(user.userId, "111111");
        ChatAccountHelper.login(app, user.userId);
        // The push alias is the userId; the logout test later reads the alias back and expects it
        // empty.
        JPushInterface.setAliasAndTags(app, user.userId, null, null);
    }

    private HomeActivity openHome() {
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        // Gives the home screen's startup loads time; clearing the started-activity queue
        // afterwards means later checks see only the screens the test's own taps start.
        pass(300);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Shows the mine tab (again: from the goods tab), and waits for its loads. */
    private static void showMine(HomeActivity home) {
        tap(home, R.id.home_layout);
        tap(home, R.id.specialist_layout);
        // The wait covers the tab's loads; tests that need a particular value still waitUntil it.
        pass(800);
    }

    private static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null for a view that is GONE or INVISIBLE, so assertEquals(null, shown(...)) checks that
        // a badge or row is hidden, not that its text is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static String nextStartedClassName(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call looks at the next
        // started screen and a second call for the same tap gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void confirmLatestDialog() {
        // Takes the most recent AlertDialog Robolectric saw; the caller must have just opened the
        // dialog it means to confirm.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        pass(600);
    }

    @Test
    public void mineTabShowsTheUsersProfileMembershipAndOrdersAndSignsIn() throws Exception {
        Store.User user = newUser();
        user.name = "王小明";
        user.level = 2;
        // Ten days ahead: the row is expected to offer renewal and show the end date; the next
        // test moves the end 90 days out, which hides the row.
        user.memberEndTime = System.currentTimeMillis() + 10 * 24 * 3600_000L;
        user.score = "120";
        user.balanceS = "35.50";
        // Four orders: the two with status "1" are expected as 2 on the reply badge, "3" as 1 on
        // the shipments badge, and "6" with afterSale as 1 on the refund badge; none feeds the pay
        // or receiving badges, so those are expected hidden.
        List<Store.Order> orders = new ArrayList<>();
        for (String status : new String[]{"1", "1", "3", "6"}) {
            Store.Order order = new Store.Order();
            order.status = status;
            orders.add(order);
        }
        orders.get(3).afterSale = true;
        SERVER.store.orders.put(user.userId, orders);
        logInWithChat(user);
        HomeActivity home = openHome();

        showMine(home);
        // Waiting on the score means the user info has arrived before the other fields are read.
        waitUntil("the user info", () -> "120分".equals(shown(home, R.id.tv_integral)));
        assertEquals("王小明", shown(home, R.id.tv_mine_username));
        assertEquals("二星会员", shown(home, R.id.tv_mine_vip_name));
        assertEquals("35.50", shown(home, R.id.tv_wallet_count));
        assertEquals("续费>", shown(home, R.id.tv_club_show));
        // The expected date is formatTime's output up to its first space, followed by 到期.
        assertEquals(CommonUtils.formatTime(user.memberEndTime).split(" ")[0] + "到期", shown(home, R.id.tv_club_time));
        assertEquals("2", shown(home, R.id.unread_msg_number_reply));
        assertEquals(null, shown(home, R.id.unread_msg_number_pay));
        assertEquals("1", shown(home, R.id.unread_msg_number_shipments));
        assertEquals(null, shown(home, R.id.unread_msg_number_receiving));
        assertEquals("1", shown(home, R.id.unread_msg_number_refund));
        assertEquals("签到", shown(home, R.id.tv_sign_in));

        tap(home, R.id.tv_sign_in);
        // One-element array so the lambda can keep the intent it polled; getNextStartedActivity
        // consumes it, so the poll itself has to store it.
        Intent[] integral = new Intent[1];
        waitUntil("the points page", () -> (integral[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(IntegralActivity.class.getName(), integral[0].getComponent().getClassName());
        // The points page gets type 15, 5 points today and 10 tomorrow; the reload below expects
        // the score to go from 120 to 120 + 5 = 125.
        assertEquals("15", integral[0].getStringExtra("type"));
        assertEquals("5", integral[0].getStringExtra("todayScore"));
        assertEquals("10", integral[0].getStringExtra("tomorrowScore"));

        showMine(home);
        waitUntil("the new score", () -> "125分".equals(shown(home, R.id.tv_integral)));
        waitUntil("the signed-in state", () -> "我的积分".equals(shown(home, R.id.tv_sign_in)));
    }

    @Test
    public void membershipRowOffersRechargeOnceExpiredAndHidesForAFarEndOrLevelZero() throws Exception {
        Store.User user = newUser();
        user.level = 1;
        // A day in the past: the row is expected to show the membership as expired with a recharge
        // link.
        user.memberEndTime = System.currentTimeMillis() - 24 * 3600_000L;
        logInWithChat(user);
        HomeActivity home = openHome();
        showMine(home);
        waitUntil("the expired membership", () -> "已过期".equals(shown(home, R.id.tv_club_time)));
        assertEquals("充值>", shown(home, R.id.tv_club_show));

        // 90 days is 7,776,000,000 ms, beyond int range, so the L suffix keeps the product a long;
        // at this distance the whole membership row is expected GONE.
        user.memberEndTime = System.currentTimeMillis() + 90 * 24 * 3600_000L;
        showMine(home);
        waitUntil("the far end hides the row", () -> home.findViewById(R.id.li_show).getVisibility() == View.GONE);

        user.memberEndTime = System.currentTimeMillis() - 24 * 3600_000L;
        // Level 0 hides the row even though the end date is again in the past.
        user.level = 0;
        showMine(home);
        waitUntil("level 0", () -> "注册会员".equals(shown(home, R.id.tv_mine_vip_name)));
        assertEquals(View.GONE, home.findViewById(R.id.li_show).getVisibility());
    }

    @Test
    public void logOutInTheSettingsClearsTheLoginAndReleasesChatAndPush() throws Exception {
        Store.User user = newUser();
        logInWithChat(user);
        // Logged in to Ntalker as well, so the logout can be seen releasing that session too.
        Ntalker.getBaseInstance().login(user.userId, user.name, 0);
        HomeActivity home = openHome();
        showMine(home);
        waitUntil("the user name", () -> user.loginId.equals(shown(home, R.id.tv_mine_username)));

        tap(home, R.id.tv_setting);
        Activity setting = follow(home);
        assertEquals(SettingActivity.class, setting.getClass());
        assertTrue(texts(setting).contains("退出登录"));
        tap(setting, R.id.btn_setting_tuichu);
        confirmLatestDialog();

        assertTrue(setting.isFinishing());
        // The defaults are the opposite of the expected values, so a missing key fails the check
        // instead of passing it.
        assertFalse(SpUtils.getBoolean(app, "isLogin", true));
        assertEquals("", SpUtils.getString(app, "userId"));
        // Logout leaves isAuthen at "1" rather than removing the key.
        assertEquals("1", SpUtils.getString(app, "isAuthen"));
        assertEquals("", MyApplication.getInstance().userId);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals(0, Ntalker.getBaseInstance().login(user.userId, user.name, 0)); // 2 while still logged in
        String[] alias = new String[1];
        // The callback records the alias it is handed; the test expects "" after logout, and
        // pass(100) gives the callback time to run before the check.
        JPushInterface.setAliasAndTags(app, null, null, (code, a, tags) -> alias[0] = a);
        pass(100);
        assertEquals("", alias[0]);

        // The same home activity outlives the logout; reloading the mine tab shows the login
        // prompt and hides the name.
        showMine(home);
        assertEquals("登录/注册", shown(home, R.id.tv_my_toLogin));
        assertEquals(null, shown(home, R.id.tv_mine_username));
        assertEquals("签到", shown(home, R.id.tv_sign_in));
    }

    @Test
    public void accountConflictOpensTheLogOutDialogToLogInAgainOrLogOut() throws Exception {
        Store.User user = newUser();
        logInWithChat(user);
        HomeActivity home = openHome();

        // The conflict starts LoginOutActivity from the application context, so its intent is on
        // the application's shadow, not on the home activity's.
        EMClient.getInstance().loginFromAnotherDevice(user.userId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginOutActivity.class.getName(), intent.getComponent().getClassName());
        Activity dialog = open(intent);
        assertTrue(texts(dialog).contains("您的账号已在其他设备登录"));
        // Cancel closes the dialog but keeps both the chat session and the stored login.
        tap(dialog, R.id.btn_cancel);
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertTrue(dialog.isFinishing());
        assertTrue(SpUtils.getBoolean(app, "isLogin", false));

        EMClient.getInstance().loginFromAnotherDevice(user.userId);
        dialog = open(shadowOf(app).getNextStartedActivity());
        // Confirm clears the stored login and the chat session and finishes the home screen
        // underneath.
        tap(dialog, R.id.btn_sure);
        assertFalse(SpUtils.getBoolean(app, "isLogin", true));
        assertEquals("", SpUtils.getString(app, "userId"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertTrue(home.isFinishing());
    }

    @Test
    public void publishOpensTheReleaseScreenForAVerifiedUserWithADemand() throws Exception {
        Store.User user = newUser();
        // isAuthen "0" with one demand stored is the case that reaches the release screen; in the
        // last test a verified user with no demand is sent to DemandActivity instead.
        user.isAuthen = "0";
        SERVER.store.demands.put(user.userId, Collections.singletonList(new Store.Demand()));
        logInWithChat(user);
        HomeActivity home = openHome();

        tap(home, R.id.btn_tab_bottom_publish);
        // Polled, because the release screen is not started within the tap itself.
        waitUntil("the release screen", () -> ReleaseGoodsNewActivity.class.getName().equals(nextStartedClassName(home)));
    }

    @Test
    public void publishSendsToLoginThenToRealNameThenToDemands() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.btn_tab_bottom_publish);
        // Logged out, the login screen is started within the tap, so a single direct check is
        // enough.
        assertEquals(LoginActivity.class.getName(), nextStartedClassName(home));

        Store.User user = newUser();
        logInWithChat(user);
        tap(home, R.id.btn_tab_bottom_publish);
        // A new user does not have isAuthen "0", so a tip dialog opens instead of a screen;
        // confirming it starts AuthActivity.
        assertEquals(null, nextStartedClassName(home));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请您实名认证后发布商品", ((TextView) tip.findViewById(R.id.tv_kefunum)).getText().toString());
        confirmLatestDialog();
        assertEquals(AuthActivity.class.getName(), nextStartedClassName(home));

        user.isAuthen = "0";
        // Both the server's record and the local pref are set to "0"; with no demand stored for
        // this user, the tap ends on DemandActivity with a toast.
        SpUtils.put(app, "isAuthen", "0");
        tap(home, R.id.btn_tab_bottom_publish);
        waitUntil("the demands screen", () -> DemandActivity.class.getName().equals(nextStartedClassName(home)));
        assertEquals("请添加您的需求", ShadowToast.getTextOfLatestToast());
    }
}
