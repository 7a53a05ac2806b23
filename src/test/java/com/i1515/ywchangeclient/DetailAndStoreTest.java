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
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.SearchNewActivity;
import com.i1515.ywchangeclient.goods.StoreActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.MemberActivity;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.server.Store;

/**
 * The goods detail screen and the seller's store. The detail screen's hidden colours (Color.parseColor("")) throw where
 * it binds an item's status (every status but "6") and its compare rows: the tests run it to there and name the spot;
 * a device ends the app there. What the screen's handlers do with what was loaded before is tested beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailAndStoreTest extends AppHost {
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();
    /** Where the detail screen threw, as "method:line". */
    private final List<String> stops = new ArrayList<>();

    @After
    public void removeWhatWasAdded() {
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.collects.remove(user.userId);
                SERVER.store.carts.remove(user.userId);
                SERVER.store.confirms.remove(user.userId);
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    /** A verified user of the level. */
    private Store.User newUser(int level) {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1360000%04d", ++phones), "");
            user.isAuthen = "0";
            user.level = level;
            users.add(user);
            return user;
        }
    }

    private static Store.Item item(Store.User owner, String name, String price, String status) {
        synchronized (SERVER.store) {
            Store.Item item = SERVER.store.addItem(owner.userId, name, price);
            item.status = status;
            item.demandName = "白酒,茶叶";
            return item;
        }
    }

    private HomeActivity home() {
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(500);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The list's rows, laid out, whose goods name is the name. */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_goods_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the home feed's row of the goods and starts the detail screen it opens. */
    private GoodsDetailsActivity fromFeed(HomeActivity home, String name) {
        RecyclerView feed = home.findViewById(R.id.my_recycler_view);
        waitUntil("the row " + name, () -> row(feed, name) != null);
        row(feed, name).performClick();
        return detail(next(home));
    }

    /** Starts the detail screen as Android would, lets its answers arrive, and notes where it threw. */
    private GoodsDetailsActivity detail(Intent intent) {
        ActivityController<GoodsDetailsActivity> screen = Robolectric.buildActivity(GoodsDetailsActivity.class, intent);
        try {
            screen.setup();
        } catch (RuntimeException e) {
            stopped(e);
            screen.topActivityResumed(true);
        }
        settle(1500);
        return screen.get();
    }

    /** Lets time pass, noting where the detail screen threw meanwhile. */
    private void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                pass(100);
            } catch (RuntimeException e) {
                stopped(e);
            }
        }
    }

    private void stopped(RuntimeException e) {
        assertTrue(String.valueOf(e), e instanceof StringIndexOutOfBoundsException);
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 1; i < trace.length; i++) {
            if (trace[i].getClassName().equals(GoodsDetailsActivity.class.getName())) {
                assertEquals("android.graphics.Color.parseColor", trace[i - 1].getClassName() + "." + trace[i - 1].getMethodName());
                stops.add(trace[i].getMethodName() + ":" + trace[i].getLineNumber());
                return;
            }
        }
        throw e;
    }

    private void tapDetail(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle(400);
    }

    private static int background(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** Waits for a dialog newer than the one given, and returns it. */
    private static Dialog newer(Dialog than) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != than
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A seller's 茶壶 (wanting 白酒 and 茶叶) and 茶壶套装; the viewer logged in, with 茶壶 among their favourites. */
    @Test
    public void detailFromTheHomeFeedStopsAtTheStatusColourAndTheCompareColour() {
        Store.User seller = newUser(1);
        Store.Item pot = item(seller, "茶壶", "120.00", "1");
        item(seller, "茶壶套装", "300.00", "1");
        Store.User viewer = newUser(0);
        SERVER.store.collects.put(viewer.userId, new ArrayList<>(Arrays.asList(pot.itemId)));
        logIn(viewer);

        GoodsDetailsActivity detail = fromFeed(home(), "茶壶");
        // The status block's first colour (status "1") and the filled compare block's colour.
        assertEquals(new HashSet<>(Arrays.asList("bindGoodsDetail:825", "showCompareList:610")), new HashSet<>(stops));
        assertEquals(R.mipmap.collect_select_bg, background(detail, R.id.img_select));
        // Before the compare colour: its rows and count are in place, and the compare block shows.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.ll_goods_compare)).getChildCount());
        assertEquals("查看全部比价", ((TextView) detail.findViewById(R.id.tv_look_title)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_parity_ratio).getVisibility());
        // Nothing of the item is bound: its name, price and tags come after the status block.
        assertFalse("茶壶".equals(text(detail, R.id.tv_name)) || "茶壶".equals(text(detail, R.id.tv_title)));
        assertFalse(text(detail, R.id.tv_price1).contains("120.00"));
        assertEquals("1", pot.browseNum);
    }

    @Test
    public void detailFromSearchStopsAtTheStatusColourBeforeAskingForComparisons() {
        Store.User seller = newUser(1);
        item(seller, "紫砂壶", "80.00", "1");
        logIn(newUser(0));
        HomeActivity home = home();
        home.findViewById(R.id.ll_search).performClick();
        Activity search = open(next(home));
        assertEquals(SearchNewActivity.class, search.getClass());
        type(search, R.id.et_search, "紫砂");
        tap(search, R.id.img_search);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        waitUntil("the result", () -> row(results, "紫砂壶") != null);
        row(results, "紫砂壶").performClick();
        Intent intent = next(search);
        assertNull(intent.getStringExtra("itemName"));

        detail(intent);
        assertEquals(Arrays.asList("bindGoodsDetail:825"), stops);
    }

    /** From the favourites: an expired item's page binds in full, then the compare colour stops it; a taken-down one stops at once. */
    @Test
    public void expiredItemShowsItsOwnPageAndTakenDownStopsAtItsColour() {
        Store.User seller = newUser(1);
        Store.Item old = item(seller, "旧茶盘", "60.00", "6");
        Store.Item down = item(seller, "竹茶盘", "40.00", "5");
        Store.User viewer = newUser(0);
        SERVER.store.collects.put(viewer.userId, new ArrayList<>(Arrays.asList(old.itemId, down.itemId)));
        logIn(viewer);
        HomeActivity home = home();
        tap(home, R.id.specialist_layout);
        pass(300);
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.tv_collection);
        Activity favourites = open(next(home));
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        waitUntil("the favourites", () -> row(list, "竹茶盘") != null);

        row(list, "旧茶盘").findViewById(R.id.rl_goods_desc).performClick();
        GoodsDetailsActivity expired = detail(next(favourites));
        // No offer on sale is named 旧茶盘: the empty compare block's colour.
        assertEquals(Arrays.asList("showCompareList:602"), stops);
        assertEquals(View.GONE, expired.findViewById(R.id.sv).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.ll_bottom1).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tv_no_goods).getVisibility());
        // The title "商品过期不存在" is set, then the rest of the binding names the item in it.
        assertEquals("旧茶盘", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("60.00", ((TextView) expired.findViewById(R.id.tv_price1)).getText().toString());
        assertEquals(R.mipmap.collect_select_bg, background(expired, R.id.img_select));

        stops.clear();
        row(list, "竹茶盘").findViewById(R.id.rl_goods_desc).performClick();
        detail(next(favourites));
        assertTrue(stops.toString(), stops.contains("bindGoodsDetail:834"));
    }

    /**
     * The handlers that rest only on what was loaded before the stop: collect and uncollect, add to the exchange cart,
     * exchange now, each behind the login.
     */
    @Test
    public void collectCartAndExchangeNowWorkOnWhatWasLoadedBeforeTheStop() {
        Store.User seller = newUser(1);
        Store.Item pot = item(seller, "茶壶", "120.00", "1");
        Store.User viewer = newUser(0);
        GoodsDetailsActivity loggedOut = fromFeed(home(), "茶壶");
        tapDetail(loggedOut, R.id.tv_connection);
        assertEquals(LoginActivity.class.getName(), started(loggedOut));
        tapDetail(loggedOut, R.id.img_select);
        assertEquals(LoginActivity.class.getName(), started(loggedOut));

        logIn(viewer);
        // Exchange now, all the offers found by the name or one of them, before the item has loaded (an item no
        // longer there never loads): nothing opens.
        GoodsDetailsActivity notLoaded = detail(new Intent(app, GoodsDetailsActivity.class).putExtra("itemId", "0")
                .putExtra("itemName", "茶壶"));
        shadowOf(notLoaded).clearNextStartedActivities();
        tapDetail(notLoaded, R.id.tv_linkman);
        assertEquals(View.VISIBLE, notLoaded.findViewById(R.id.ll_parity_ratio).getVisibility());
        tapDetail(notLoaded, R.id.ll_look_compare);
        ((android.view.ViewGroup) notLoaded.findViewById(R.id.ll_goods_compare)).getChildAt(0)
                .findViewById(R.id.rl_goods_compare).performClick();
        assertNull(shadowOf(notLoaded).getNextStartedActivity());
        GoodsDetailsActivity detail = fromFeed(home(), "茶壶");
        assertEquals(R.mipmap.collect_bg, background(detail, R.id.img_select));
        tapDetail(detail, R.id.img_select);
        assertEquals(Arrays.asList(pot.itemId), SERVER.store.collects.get(viewer.userId));
        assertEquals(R.mipmap.collect_select_bg, background(detail, R.id.img_select));
        tapDetail(detail, R.id.img_select);
        assertTrue(SERVER.store.collects.get(viewer.userId).isEmpty());
        assertEquals(R.mipmap.collect_bg, background(detail, R.id.img_select));

        // The cart line joins itemId and count with a hidden (empty) separator: the server finds no such item.
        tapDetail(detail, R.id.tv_connection);
        toast("商品不存在");
        assertNull(SERVER.store.carts.get(viewer.userId));

        // Exchange now: with no goods of one's own, the publish-first notice (its buttons' labels are hidden, so none shows).
        tapDetail(detail, R.id.tv_linkman);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您还没有发布过商品，\n请您先发布商品。", text(notice, R.id.update_dialog_title));
        assertNull(text(notice, R.id.update_dialog_cancel));
        assertNull(text(notice, R.id.update_dialog_ok));
        notice.dismiss();
        item(viewer, "白酒", "90.00", "1");
        tapDetail(detail, R.id.tv_linkman);
        Intent confirm = next(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(seller.userId, confirm.getStringExtra("oppositeUserId"));
        assertEquals(pot.itemId + ":1:0.00", SERVER.store.confirms.get(viewer.userId).get(seller.userId));

        // One's own goods: exchange now asks for another's.
        logIn(seller);
        GoodsDetailsActivity own = fromFeed(home(), "茶壶");
        tapDetail(own, R.id.tv_linkman);
        toast("请选择他人商品");
    }

    /** Contact the seller (tv_collect): a level-0 user may contact an item's seller once; a level-3 one calls at once. */
    @Test
    public void contactSellerCountsTheQuotaPerUserAndItem() {
        Store.User seller = newUser(1);
        item(seller, "茶壶", "120.00", "1");
        logIn(newUser(0));
        GoodsDetailsActivity detail = fromFeed(home(), "茶壶");

        tapDetail(detail, R.id.tv_collect);
        Dialog left = ShadowDialog.getLatestDialog();
        assertEquals("您还可以联系对方1次，请继续使用", text(left, R.id.update_dialog_title));
        // Its two buttons' labels are hidden: only the upgrade link shows.
        assertNull(text(left, R.id.update_dialog_cancel));
        assertNull(text(left, R.id.update_dialog_ok));
        left.findViewById(R.id.tv_update).performClick();
        Intent member = next(detail);
        assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(-1, member.getIntExtra("level", 0));
        assertEquals("1", member.getStringExtra("isShow"));

        settle(2000); // the contact button answers once in two seconds
        tapDetail(detail, R.id.tv_collect);
        assertEquals("联系对方次数已用完，只需支付1元还可联系对方，或会员升级",
                text(ShadowDialog.getLatestDialog(), R.id.update_dialog_title));

        logIn(newUser(3));
        GoodsDetailsActivity top = fromFeed(home(), "茶壶");
        settle(2000);
        tapDetail(top, R.id.tv_collect);
        assertEquals(seller.loginId, text(ShadowDialog.getLatestDialog(), R.id.tv_mobile));
    }

    /** Share to WeChat moments and to a friend: with no WeChat app the share fails (its message is hidden), with one the link goes to it. */
    @Test
    public void shareGoesThroughTheShareStandIn() {
        Store.User seller = newUser(1);
        Store.Item pot = item(seller, "茶壶", "120.00", "1");
        Store.User viewer = newUser(0);
        logIn(viewer);
        GoodsDetailsActivity detail = fromFeed(home(), "茶壶");
        int toasts = ShadowToast.shownToastCount();
        tapDetail(detail, R.id.img_select1);
        waitUntil("the share's failure", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tapDetail(detail, R.id.img_select2);
        Intent sent = next(detail);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("茶壶", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT),
                sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/capi/compare/page?userId=" + viewer.userId + "&itemId=" + pot.itemId));
    }

    /** The seller's ten goods on sale (and one taken down), from the detail's store link: the header and a grid of nine a page. */
    @Test
    public void storeShowsTheSellerAndPagesTheirGoods() {
        Store.User seller = newUser(2);
        seller.name = "老茶馆";
        for (int i = 1; i <= 10; i++) {
            item(seller, String.format("茶杯%02d", i), String.valueOf(i * 10000 + 0.5), "1");
        }
        item(seller, "旧茶杯", "5.00", "5");
        logIn(newUser(0));
        GoodsDetailsActivity detail = fromFeed(home(), "茶杯10");
        tapDetail(detail, R.id.ll_enter_store);
        Activity store = open(next(detail));
        assertEquals(StoreActivity.class, store.getClass());
        RecyclerView grid = store.findViewById(R.id.rv_grid);
        waitUntil("the first page", () -> row(grid, "茶杯02") != null);
        assertNull(row(grid, "茶杯01"));
        assertTrue(texts(store).containsAll(Arrays.asList("老茶馆", "发布：10个", "全部商品（10）", "10.00万")));

        BGARefreshLayout refresh = store.findViewById(R.id.refreshlayout);
        refresh.beginLoadingMore();
        waitUntil("the second page", () -> row(grid, "茶杯01") != null);
        assertEquals(10, grid.getAdapter().getItemCount());
        pass(500); // the footer of the last load hides
        refresh.beginLoadingMore();
        toast("没有更多数据了");
        assertNull(row(grid, "旧茶杯"));

        row(grid, "茶杯03").performClick();
        Intent opened = next(store);
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("茶杯03", opened.getStringExtra("itemName"));
    }

    /** The store's call and chat buttons: logged out, not verified, one's own store, and a level-0 user's chat. */
    @Test
    public void storeCallAndChatGates() {
        Store.User seller = newUser(1);
        item(seller, "茶壶", "120.00", "1");
        Activity store = storeOf(null, "茶壶");
        tap(store, R.id.img_call);
        assertEquals(LoginActivity.class.getName(), started(store));
        tap(store, R.id.tv_chat);
        assertEquals(LoginActivity.class.getName(), started(store));

        Store.User unverified = newUser(0);
        unverified.isAuthen = "1";
        store = storeOf(unverified, "茶壶");
        tap(store, R.id.img_call);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals("请您先实名认证", text(auth, R.id.tv_kefunum));
        auth.findViewById(R.id.btn_sure).performClick();
        assertEquals(AuthActivity.class.getName(), started(store));

        store = storeOf(seller, "茶壶");
        tap(store, R.id.img_call);
        toast("这是自己的产品哦");

        store = storeOf(newUser(0), "茶壶");
        tap(store, R.id.img_chat);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("只有星级会员才能与该产品\n发布用户在线聊天", text(tip, R.id.update_dialog_title));
        assertEquals("联系客服", text(tip, R.id.update_dialog_cancel));
        tip.findViewById(R.id.update_dialog_ok).performClick();
        Intent member = next(store);
        assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(1, member.getIntExtra("level", 0));
    }

    /**
     * The store's call button within the quota: once for level 0 (its 确定 offers the seller's parent's number), then
     * the 1-yuan unlock, which the payment stand-in leaves unpaid (no WeChat app: sendReq fails), or the service line.
     */
    @Test
    public void storeCallQuotaThenTheUnpaidUnlock() {
        Store.User parent = newUser(3);
        Store.User seller = newUser(1);
        seller.parentId = parent.userId;
        item(seller, "茶壶", "120.00", "1");
        Activity store = storeOf(newUser(0), "茶壶");

        tap(store, R.id.img_call);
        Dialog left = newer(null);
        assertEquals("您还可以联系对方1次，请继续使用", text(left, R.id.update_dialog_title));
        left.findViewById(R.id.update_dialog_ok).performClick();
        Dialog call = newer(left);
        assertEquals("联系方式", text(call, R.id.tv_title));
        assertEquals(parent.loginId, text(call, R.id.tv_mobile));
        call.dismiss();

        tap(store, R.id.img_call);
        Dialog usedUp = newer(call);
        assertEquals("联系对方次数已用完，只需支付1元还可联系对方，或会员升级", text(usedUp, R.id.update_dialog_title));
        assertEquals("支付", text(usedUp, R.id.update_dialog_cancel));
        int toasts = ShadowToast.shownToastCount();
        usedUp.findViewById(R.id.update_dialog_cancel).performClick();
        waitUntil("WeChat's refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("", ShadowToast.getTextOfLatestToast()); // PayingNetwork's message is hidden
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof android.app.ProgressDialog && spinner.isShowing());
        spinner.dismiss();

        tap(store, R.id.img_call);
        Dialog again = newer(spinner);
        again.findViewById(R.id.update_dialog_ok).performClick();
        assertEquals("4000000000", text(newer(again), R.id.tv_mobile));
    }

    /** The store of the goods' seller, reached from the home feed through the detail screen, the user logged in (or not). */
    private Activity storeOf(Store.User user, String goods) {
        if (user != null) {
            logIn(user);
        }
        GoodsDetailsActivity detail = fromFeed(home(), goods);
        tapDetail(detail, R.id.ll_enter_store);
        Activity store = open(next(detail));
        waitUntil("the store", () -> texts(store).contains("全部商品（1）"));
        return store;
    }
}
