/*
 * Drives the points screens end to end under Robolectric against SERVER.store: each test seeds
 * users, score rows, addresses and exchange orders straight into the store, taps through the
 * screens, then checks both what is shown and what the store holds afterwards. Users come only
 * from newUser, which records them and, before the first user of a test is added, snapshots the
 * stock of the first three shop items. removeUsers runs after each test, deletes those users with
 * their score rows, addresses and orders, and writes the snapshot stocks back, so an exchange in
 * one test does not change the counts another test sees. Screens built of fragments are read
 * through top, so shownText and click reach the fragment on display rather than one hidden behind
 * it on the back stack.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.ui.activity.ChangeOrderListActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralShoppingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * Points: the rules, the daily sign-in and the points entries; the points shop and its exchange; the exchange orders
 * with their logistics and receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends AppHost {
    /**
     * Static, so it keeps counting across the tests of the class and every user gets its own
     * number even after earlier users are removed: the first call formats "1270000%04d" with 1
     * into 12700000001, the next into 12700000002.
     */
    private static int phones;
    /**
     * The Robolectric application, used as the context for every Intent and for the chat login.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();
    /**
     * Stock values of shop items 0 to 2 as they were before the test's first user was added;
     * removeUsers writes them back.
     */
    private final int[] stocks = new int[3];

    @After
    public void removeUsers() {
        // Holds the store's monitor for the whole cleanup, so no other code that synchronizes on
        // the store sees the users half removed.
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.scoreRows.remove(user.userId);
                SERVER.store.addresses.remove(user.userId);
                // Orders are keyed by order id, not by user, so they are found by scanning the
                // values for the user's id.
                SERVER.store.scoreOrders.values().removeIf(order -> order.userId.equals(user.userId));
            }
            for (int i = 0; i < 3; i++) {
                // Writes the snapshot back into the shop item object, undoing any stock the test's
                // exchanges took.
                shopItem(i).addProperty("stock", stocks[i]);
            }
        }
    }

    private Store.User newUser(String score) throws Exception {
        synchronized (SERVER.store) {
            // The users.isEmpty() condition stops the loop once a user exists, so the snapshot is
            // taken only on the first newUser call of a test; a later call after an exchange would
            // otherwise record the lowered stock as the baseline.
            for (int i = 0; i < 3 && users.isEmpty(); i++) {
                stocks[i] = shopItem(i).get("stock").getAsInt();
            }
            Store.User user = SERVER.store.addUser(String.format("1270000%04d", ++phones), "");
            // The store keeps the score as a string; tests set it directly and compare it as a
            // string later.
            user.score = score;
            // Recorded here so removeUsers can delete every user this test created, whatever the
            // test does in between.
            users.add(user);
            return user;
        }
    }

    private static com.google.gson.JsonObject shopItem(int i) {
        // Index i counts from 0 in the reference data's "scoreItems" array; the JsonObject
        // returned is the element held by that array, so addProperty on it changes the item data
        // itself.
        return SERVER.store.reference.getAsJsonArray("scoreItems").get(i).getAsJsonObject();
    }

    private void logInWithChat(Store.User user) throws Exception {
        logIn(user);
        // Order matters: the app login runs first, then a chat account is created under the same
        // user id with a fixed password, and the chat helper logs in with that id.
        EMClient.getInstance().createAccount(user.userId, "111111");
        ChatAccountHelper.login(app, user.userId);
    }

    private HomeActivity openMine() {
        // Opens the home screen and lands on the mine tab by tapping the home tab and then the
        // specialist tab.
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        // Drops the activities recorded while the home screen was launching, so the next started
        // activity a test reads is one that a later tap started.
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.home_layout);
        tap(home, R.id.specialist_layout);
        // Gives the tab time to request and show the user info before the caller starts waiting on
        // its labels.
        pass(800);
        return home;
    }

    /** The row of the list that shows the text, laid out first. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildCount would be 0 and every lookup would fail.
        list.measure(0, 0);
        // Only rows that fit within the 1920 pixel height are created; a row further down is not
        // among the children and the method returns null for it.
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Matches a row when any TextView anywhere inside it has exactly this text, because
            // contains compares whole strings.
            if (rowTexts(list.getChildAt(i), texts).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null when no laid-out row shows the text; callers that go on to call a method on the
        // result then fail with a NullPointerException.
        return null;
    }

    /**
     * Depth-first walk that appends the text of every TextView, including subclasses such as
     * buttons and edit fields, to the caller's list and returns that same list.
     */
    private static List<String> rowTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rowTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** The shown screen part: the top fragment of a points screen (each fragment takes the place of the one before). */
    private static View top(Activity activity) {
        // Screens of this activity type show their current step as the fragment in
        // R.id.fragment_container, each replacing the one before, so lookups must start at that
        // fragment's view.
        if (activity instanceof com.i1515.ywchangeclient.login.changepwd.AppActivity) {
            android.support.v4.app.Fragment fragment = ((com.i1515.ywchangeclient.login.changepwd.AppActivity) activity)
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // With no fragment or no view yet, an empty detached View is returned, so findViewById
            // finds nothing and shownText gives "" instead of throwing while a screen is still
            // loading.
            return fragment == null || fragment.getView() == null ? new View(activity) : fragment.getView();
        }
        // Any other activity is searched from its whole window.
        return activity.getWindow().getDecorView();
    }

    private static String shownText(Activity activity, int id) {
        TextView view = top(activity).findViewById(id);
        // An empty string when the view is absent, so waitUntil predicates that compare this text
        // simply stay false until the view appears.
        return view == null ? "" : view.getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Throws a NullPointerException if the id is not in the shown screen part, failing the
        // test at once instead of tapping a hidden fragment.
        top(activity).findViewById(id).performClick();
        pass(300);
    }

    private static View withText(View root, String text) {
        // Returns the first TextView, in depth-first order, whose entire text equals the given
        // text; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under the root shows this exact text.
        return null;
    }

    @Test
    public void signsInSeesTheRulesAndTheEntriesAndIsRefusedASecondTime() throws Exception {
        // The store's score is 120 and the two seeded rows add 0 and 20, so the mine tab is
        // expected to show 140 points; the sign-in later adds 5, giving 145.
        Store.User user = newUser("120");
        SERVER.store.addScore(user, "注册积分", "1", 0);
        SERVER.store.addScore(user, "交易积分", "4", 20);
        logInWithChat(user);
        HomeActivity home = openMine();
        // Waiting for the user info first matters: the sign-in label only reads 签到 once the user's
        // state is loaded, and tapping before that could do something else.
        waitUntil("the user info", () -> "140分".equals(shownText(home, R.id.tv_integral)));
        waitUntil("the sign-in label", () -> "签到".equals(shownText(home, R.id.tv_sign_in)));
        tap(home, R.id.tv_sign_in);
        // Tapping the sign-in label both signs the user in and opens the points page.
        Activity points = follow(home);
        assertTrue(points instanceof IntegralActivity);

        // The sign-in result is shown in a dialog on the points page, which is closed before the
        // page itself is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今日签到获得赠送5积分", ((TextView) dialog.findViewById(R.id.tv_today_count)).getText().toString());
        assertEquals("明日签到，赠送10积分", ((TextView) dialog.findViewById(R.id.tv_sign_count)).getText().toString());
        dialog.findViewById(R.id.img_cancel).performClick();

        LinearLayout rules = points.findViewById(R.id.ll_root);
        // The rules container has more than one child only once the rules have been loaded and
        // inflated into it.
        waitUntil("the rules", () -> rules.getChildCount() > 1);
        waitUntil("the points", () -> "145".equals(shownText(points, R.id.tv_my_count)));
        List<String> texts = texts(points);
        assertTrue(texts.toString(), texts.contains("注册积分") && texts.contains("第1天签到，赠送5积分"));
        assertTrue(texts.contains("升级二星会员，赠送500积分"));
        // The 去认证 link inside the rules opens the verification screen; that is checked through the
        // activity the points page started, not by opening it.
        withText(rules, "去认证").performClick();
        pass(300);
        assertEquals(AuthActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());

        tap(points, R.id.tv_integral_detail);
        RecyclerView list = points.findViewById(R.id.recycler_view);
        // Three entries: the two seeded rows plus the one just created by the sign-in.
        waitUntil("the entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(rowTexts(row(list, "签到赠送积分"), new ArrayList<>()).contains("+5"));
        assertTrue(rowTexts(row(list, "交易赠送积分"), new ArrayList<>()).contains("+20"));

        // Signed in today: the mine tab offers the points page, whose server refuses a second sign-in.
        tap(home, R.id.home_layout);
        tap(home, R.id.specialist_layout);
        // After the sign-in the label changes to 我的积分, which shows the mine tab has reloaded the
        // signed-in state.
        waitUntil("the signed-in label", () -> "我的积分".equals(shownText(home, R.id.tv_sign_in)));
        // Cleared so that the assertNull below sees only an activity started by the second sign-in
        // request.
        shadowOf(home).clearNextStartedActivities();
        // The second sign-in is requested directly through SignManager, passing the MineFragment
        // found among the home screen's fragments as the first argument and the user id as the
        // second.
        com.i1515.ywchangeclient.utils.SignManager.getInstance().requestSignIn(
                home.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.i1515.ywchangeclient.fragment.MineFragment).findFirst().get(), user.userId);
        pass(1000);
        // The refused request opens no page, the score stays at 145 and no fourth score row is
        // written.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("145", user.score);
        assertEquals(3, SERVER.store.scoreRows.get(user.userId).size());
    }

    @Test
    public void exchangesAnItemForPointsToTheAddressPickedOverTheDefault() throws Exception {
        Store.User user = newUser("200");
        // Two addresses are added; only the second is marked default, so the form must start on it
        // and the test then switches to the other.
        Store.Address other = SERVER.store.addAddress(user.userId);
        other.contactName = "李四";
        other.mobile = "13933334444";
        other.province = "上海市";
        other.city = "上海市";
        other.area = "浦东新区";
        other.address = "世纪大道2号";
        Store.Address address = SERVER.store.addAddress(user.userId);
        address.contactName = "张三";
        address.mobile = "13911112222";
        address.province = "北京市";
        address.city = "北京市";
        address.area = "朝阳区";
        address.address = "建国路1号";
        address.isDefault = "1";
        logInWithChat(user);
        HomeActivity home = openMine();
        waitUntil("the user info", () -> "200分".equals(shownText(home, R.id.tv_integral)));
        tap(home, R.id.tv_store);
        Activity shop = follow(home);
        assertTrue(shop instanceof IntegralShoppingActivity);
        RecyclerView items = shop.findViewById(R.id.recycler_view);
        // The shop lists exactly three items, the ones read by shopItem.
        waitUntil("the items", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
        // The message is the texts of the 保温杯 row, shown only if the 蓝牙音箱 row cannot be found.
        assertTrue(rowTexts(row(items, "保温杯"), new ArrayList<>()).toString(), row(items, "蓝牙音箱") != null);
        row(items, "保温杯").performClick();
        pass(300);

        waitUntil("the detail", () -> "保温杯".equals(shownText(shop, R.id.tv_good_name)));
        // The item's price is 50 points per unit; the totals below are multiples of it.
        assertEquals("50", shownText(shop, R.id.tv_good_count));
        assertEquals("200", shownText(shop, R.id.tv_my_count));
        assertEquals("立即兑换", shownText(shop, R.id.tv_conversion));
        click(shop, R.id.tv_conversion);

        // The order form opens filled with the default address.
        waitUntil("the order form", () -> "张三".equals(shownText(shop, R.id.tv_receiver_name)));
        assertEquals("北京市北京市朝阳区建国路1号", shownText(shop, R.id.tv_receiver_address_info));
        // The other address, picked from the address list, replaces the default, also once the form resumes.
        click(shop, R.id.rl_address);
        Activity addresses = follow(shop);
        // Pausing the form by hand, then resuming it after the pick, is the sequence that would
        // let onResume reload the default; the asserts below show the picked address survives it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(shop);
        rowShowing(addresses.findViewById(R.id.rv_address), "李四").performClick();
        // Picking a row closes the address list.
        assertTrue(addresses.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(shop);
        pass(1000);
        assertEquals("李四", shownText(shop, R.id.tv_receiver_name));
        assertEquals("上海市上海市浦东新区世纪大道2号", shownText(shop, R.id.tv_receiver_address_info));
        // The exchange total starts at one unit: 1 × 50 = 50.
        assertEquals("50", shownText(shop, R.id.tv_exchange_count));
        top(shop).findViewById(R.id.btnIncrease).performClick();
        // Two taps raise the count from 1 to 3, so the total becomes 3 × 50 = 150.
        top(shop).findViewById(R.id.btnIncrease).performClick();
        assertEquals("150", shownText(shop, R.id.tv_exchange_count));
        click(shop, R.id.tv_conversion);
        // Submitting asks for confirmation with the total to be paid.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("本次兑换需要支付150积分是否确认？",
                ((TextView) confirm.findViewById(R.id.update_dialog_title)).getText().toString());
        confirm.findViewById(R.id.update_dialog_ok).performClick();

        waitUntil("the success page", () -> "提交成功".equals(shownText(shop, R.id.tv_title)));
        assertEquals("您已提交订单", shownText(shop, R.id.state_tv));
        // 200 − 150 leaves 50 points.
        assertEquals("50", user.score);
        // Shop item 0 is the one ordered; its stock ends at 2, and removeUsers restores it after
        // the test.
        assertEquals(2, shopItem(0).get("stock").getAsInt());
        Store.ScoreOrder order = SERVER.store.scoreOrders.values().stream()
                .filter(o -> o.userId.equals(user.userId)).findFirst().get();
        assertEquals("3", order.itemCount);
        assertEquals("李四", order.receiveName);
        // The user had no score rows before, so the only row is the −150 spent on this exchange.
        assertEquals(-150, SERVER.store.scoreRows.get(user.userId).get(0).score);

        // Back on the form the count starts again at one, and one more is ordered for 50 points.
        shop.onBackPressed();
        waitUntil("the form again", () -> "50".equals(shownText(shop, R.id.tv_exchange_count)));
        click(shop, R.id.tv_conversion);
        assertEquals("本次兑换需要支付50积分是否确认？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.update_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_dialog_ok).performClick();
        // The second order spends the remaining 50, leaving 0.
        waitUntil("the second order", () -> "0".equals(user.score));
        assertTrue(SERVER.store.scoreOrders.values().stream()
                .anyMatch(o -> o.userId.equals(user.userId) && "1".equals(o.itemCount)));
    }

    @Test
    public void shopRefusesSoldOutTooFewPointsNoAddressAndABadSign() throws Exception {
        // 40 points is below the 50-point price of 保温杯, which leads to the 积分不足 state below.
        Store.User user = newUser("40");
        logInWithChat(user);
        Intent intent = new Intent(app, IntegralShoppingActivity.class);
        Activity shop = open(intent);
        RecyclerView items = shop.findViewById(R.id.recycler_view);
        waitUntil("the items", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
        // 雨伞 is sold out in the reference data, so its button reads 已售罄.
        row(items, "雨伞").performClick();
        waitUntil("the sold-out item", () -> "已售罄".equals(shownText(shop, R.id.tv_conversion)));
        // Pops the detail fragment to get back to the list before opening another item.
        pop(shop);
        pass(2100);
        row(shop.findViewById(R.id.recycler_view), "保温杯").performClick();
        waitUntil("the dear item", () -> "积分不足".equals(shownText(shop, R.id.tv_conversion)));
        // With too few points the button is also not clickable, so a tap could not start an order.
        assertFalse(top(shop).findViewById(R.id.tv_conversion).isClickable());

        // Enough points but no address: the form asks for one.
        user.score = "100";
        pop(shop);
        pass(2100);
        row(shop.findViewById(R.id.recycler_view), "保温杯").performClick();
        // The button reads "立即兑换" before the detail is loaded too; the points shown come with the detail.
        waitUntil("the item", () -> "100".equals(shownText(shop, R.id.tv_my_count)));
        assertEquals("立即兑换", shownText(shop, R.id.tv_conversion));
        click(shop, R.id.tv_conversion);
        // This user has no address, so the order form shows its empty-address view.
        waitUntil("the empty address", () -> {
            View none = top(shop).findViewById(R.id.tv_no_address);
            return none != null && none.getVisibility() == View.VISIBLE;
        });
        // Submitting without an address only shows the toast asking for one.
        click(shop, R.id.tv_conversion);
        toast("请添加收货地址！");

        // A request whose sign does not match its fields is refused.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.i1515.ywchangeclient.utils.ApiUrls.BASE_URL + "/score/submitScoreOrder")
                .post(new okhttp3.FormBody.Builder().add("userId", user.userId).add("itemId", "9001")
                        .add("exchangeScore", "50").add("itemCount", "1").add("addressId", "1").add("payType", "0")
                        .add("sign", "x").build()).build()).execute();
        assertTrue(response.body().string().contains("签名错误"));
        assertEquals("100", user.score);
    }

    @Test
    public void listsTheExchangeOrdersShowsOneWithItsLogisticsAndConfirmsReceipt() throws Exception {
        Store.User user = newUser("0");
        // Status "0" is shown as waiting for shipment and "1" as waiting for the user's receipt,
        // as the row asserts below check.
        Store.ScoreOrder waiting = order(user, "保温杯", "0");
        Store.ScoreOrder shipped = order(user, "蓝牙音箱", "1");
        shipped.logisticsId = "SF";
        shipped.logisticsNumber = "SF1234567";
        // Shipment data for the shipped order, which the logistics page displays.
        shipped.shipTime = System.currentTimeMillis();
        logInWithChat(user);
        Activity orders = open(new Intent(app, ChangeOrderListActivity.class));
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // Only this user's two orders are listed.
        waitUntil("the orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(row(list, "保温杯"), new ArrayList<>()).contains("等待发货"));
        View shippedRow = row(list, "蓝牙音箱");
        assertTrue(rowTexts(shippedRow, new ArrayList<>()).contains("等待您收货"));

        shippedRow.performClick();
        // Tapping a row opens the order's detail, identified by its order number.
        waitUntil("the detail", () -> texts(orders).contains("订单编号：" + shipped.orderNo));
        // Pops the detail fragment back to the list; the list is then looked up again from the
        // activity before each tap.
        pop(orders);
        pass(300);

        // The first button of the shipped row opens its logistics page.
        row(orders.findViewById(R.id.recycler_view), "蓝牙音箱").findViewById(R.id.tv_btn_one).performClick();
        waitUntil("the logistics", () -> texts(orders).contains("快递单号:SF1234567"));
        assertTrue(texts(orders).contains("顺丰速运") && texts(orders).contains("卖家已发货"));
        pop(orders);
        pass(300);

        // The second button of the shipped row confirms receipt, which moves that order to status
        // "2" and leaves the other order at "0".
        row(orders.findViewById(R.id.recycler_view), "蓝牙音箱").findViewById(R.id.tv_btn_two).performClick();
        waitUntil("the receipt page", () -> "确认收货成功".equals(shownText(orders, R.id.tv_title)));
        assertEquals("2", shipped.status);
        assertEquals("0", waiting.status);
    }

    @Test
    public void listsTheInvitedMembersByTabAndTimeWithTheirTotals() throws Exception {
        Store.User user = newUser("0");
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000.
        long day = 24 * 3600_000L;
        Store.User fresh = newUser("0");
        Store.User valid = newUser("0");
        valid.level = 1;
        // A level-1 membership that ends 100 days from now, so this member counts as current.
        valid.memberEndTime = System.currentTimeMillis() + 100 * day;
        Store.User expired = newUser("0");
        expired.level = 2;
        // Membership ended a day ago, and the account was created 60 days ago, so it falls outside
        // the last-30-days filter used later.
        expired.memberEndTime = System.currentTimeMillis() - day;
        expired.createTime = System.currentTimeMillis() - 60 * day;
        // A fifth user with no parent set, so it is not among the invited members.
        newUser("0");
        for (Store.User member : new Store.User[]{fresh, valid, expired}) {
            // Only these three are given the test user as parent, so the lists show at most three
            // members.
            member.parentId = user.userId;
        }
        logInWithChat(user);
        HomeActivity home = openMine();
        tap(home, R.id.tv_e_ke);
        Activity members = follow(home);
        android.support.v4.app.FragmentManager manager =
                ((android.support.v4.app.FragmentActivity) members).getSupportFragmentManager();
        assertEquals(com.i1515.ywchangeclient.ui.activity.MyMemberActivity.class, members.getClass());
        List<android.support.v4.app.Fragment> tabs = new ArrayList<>();
        // Repeats until the activity holds four member tab fragments; the list is rebuilt on each
        // check, so no fragment is counted twice.
        waitUntil("the four tabs", () -> {
            tabs.clear();
            manager.getFragments().stream().filter(f -> f instanceof com.i1515.ywchangeclient.ui.fragment.MyMemberFragment)
                    .forEach(tabs::add);
            return tabs.size() == 4;
        });
        View all = tabs.get(0).getView();
        RecyclerView list = all.findViewById(R.id.recycler_view);
        waitUntil("all members", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The first tab lists all three invited members, and its totals are read from the tab's
        // own header views.
        assertEquals("3人", ((TextView) all.findViewById(R.id.tv_member_total)).getText().toString());
        assertEquals("638.00", ((TextView) all.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(rowTexts(row(list, expired.loginId), new ArrayList<>()).contains("过期"));
        // A member with no level set shows no level image.
        assertNull(((ImageView) row(list, fresh.loginId).findViewById(R.id.img_level)).getDrawable());

        all.findViewById(R.id.tv_time1).performClick();
        // The last-30-days filter drops the member created 60 days ago, leaving two.
        waitUntil("the last 30 days", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("58.00", ((TextView) all.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView expiredList = tabs.get(3).getView().findViewById(R.id.recycler_view);
        // The fourth tab lists only the member whose membership has ended.
        waitUntil("the expired tab", () -> expiredList.getAdapter().getItemCount() == 1);
        assertTrue(row(expiredList, expired.loginId) != null);
    }

    /**
     * Returns to the previous fragment synchronously, so the list view is on screen again before
     * the next lookup.
     */
    private static void pop(Activity activity) {
        ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().popBackStackImmediate();
    }

    private static Store.ScoreOrder order(Store.User user, String name, String status) {
        Store.ScoreOrder order = new Store.ScoreOrder();
        // The hash of user id plus item name is taken modulo 100000, giving a value from −99999 to
        // 99999, which Math.abs makes non-negative, so the id falls between 800000 and 899999.
        order.orderId = String.valueOf(800000 + Math.abs((user.userId + name).hashCode() % 100000));
        order.orderNo = "JF" + order.orderId;
        order.userId = user.userId;
        order.itemId = "9001";
        order.itemName = name;
        order.itemCount = "1";
        order.unitScore = "50";
        order.exchangeScore = "50";
        order.status = status;
        order.receiveName = "张三";
        synchronized (SERVER.store) {
            // Put under the store's monitor, as removeUsers is, so the two do not interleave.
            SERVER.store.scoreOrders.put(order.orderId, order);
        }
        return order;
    }
}
