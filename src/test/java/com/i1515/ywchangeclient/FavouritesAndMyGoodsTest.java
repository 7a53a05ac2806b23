/*
 * Robolectric tests that drive the favourites screen and the my-goods screen against the in-memory
 * Store held by SERVER, which this class inherits from AppHost. Each test seeds users and items
 * straight into SERVER.store under its lock, logs a user in and reaches the screen from the home
 * screen's mine tab. It then checks both the rows shown and the store's own state after each tap.
 * Answers are awaited with waitUntil rather than assumed present right after a tap. Every user
 * made here is recorded so that the @After hook can remove it, its favourites and its goods.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.GoodsManageActivity;
import com.i1515.ywchangeclient.goods.MyCollectActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import standin.server.Store;

/** The mine tab's favourites (list, edit mode, cancel the selected) and my goods (counts, status tabs, take down, apply, delete, star, edit). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndMyGoodsTest extends AppHost {
    /**
     * Static so that it keeps counting across tests, since JUnit makes a new instance for each
     * test: the first user gets 13400000001, the next 13400000002, so no two users in a run share
     * a login.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each user made by newUser, in order, so removeUsersAndGoods knows exactly what this test
     * added.
     */
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeUsersAndGoods() {
        // Takes the same lock as newUser and item, so the store is never changed by two threads at
        // once.
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.collects.remove(user.userId);
                // removeIf on the values view removes the entries from the items map itself,
                // dropping every good the user owned, including any still in someone's favourites.
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    /**
     * isAuthen "0" gives a verified user; the last test sets "1" to get one who is asked for
     * real-name verification.
     */
    private Store.User newUser() {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1340000%04d", ++phones), "");
            user.isAuthen = "0";
            users.add(user);
            return user;
        }
    }

    private static Store.Item item(Store.User owner, String name, String price, String status) {
        synchronized (SERVER.store) {
            Store.Item item = SERVER.store.addItem(owner.userId, name, price);
            item.status = status;
            // The demand text is "换" plus the name, e.g. "换旧相机", which the favourites test expects
            // to find on screen.
            item.demandName = "换" + name;
            return item;
        }
    }

    /** Opens the home screen, shows the mine tab and taps the row, and follows to the screen it opens. */
    private Activity fromMineTab(int row) {
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        // The first pause lets the home screen settle before the mine tab is tapped; the second
        // lets the tab show before its row is tapped.
        pass(300);
        tap(home, R.id.specialist_layout);
        pass(500);
        // Clears earlier starts so that follow picks up the screen opened by this row's tap and
        // not one started while home loaded.
        shadowOf(home).clearNextStartedActivities();
        tap(home, row);
        return follow(home);
    }

    /** The rows of the list, laid out, by goods name. */
    private static List<View> rows(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout then fixes the list at 1080
        // by 1920 px, so only the rows that fit in that height exist as children and are returned.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            // Assumes each row has a tv_goods_name view; a row without one would throw a
            // NullPointerException here.
            names.add(((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (name.equals(((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString())) {
                return row;
            }
        }
        // Throwing, rather than returning null, fails the test with the names that were shown,
        // e.g. "no row 书桌 in [台灯]".
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    private static void tapIn(View row, int id) {
        row.findViewById(id).performClick();
        pass(300);
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String shownText(View row, int id) {
        // Null for a hidden view lets a test tell a hidden label from an empty one.
        return shown(row, id) ? ((TextView) row.findViewById(id)).getText().toString() : null;
    }

    /** The list of one status tab of my goods (0 上架中, 1 已下架, 2 审核中, 3 未通过), shown. */
    private static RecyclerView tab(Activity manage, int index) {
        ((TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(index).select();
        // The pause lets the pager switch to the selected page before its list is fetched.
        pass(300);
        ViewPager pager = manage.findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page.findViewById(R.id.recyclerview);
    }

    private static void pullToRefresh(RecyclerView list) {
        ((BGARefreshLayout) list.getParent()).beginRefreshing();
        pass(600);
    }

    @Test
    public void favouritesListThenEditModeCancelsTheSelectedAfterConfirming() {
        Store.User owner = newUser();
        Store.User user = newUser();
        Store.Item camera = item(owner, "旧相机", "120.00", "1");
        Store.Item bike = item(owner, "自行车", "300.00", "1");
        Store.Item cooker = item(owner, "电饭煲", "80.00", "1");
        SERVER.store.collects.put(user.userId, new ArrayList<>(Arrays.asList(camera.itemId, bike.itemId, cooker.itemId)));
        logIn(user);

        Activity collect = fromMineTab(R.id.tv_collection);
        assertEquals(MyCollectActivity.class, collect.getClass());
        RecyclerView list = collect.findViewById(R.id.recycler_view);
        waitUntil("the favourites", () -> names(list).size() == 3);
        // The items were stored as camera, bike, cooker; the list shows them in reverse, last
        // stored first.
        assertEquals(Arrays.asList("电饭煲", "自行车", "旧相机"), names(list));
        assertTrue(texts(collect).containsAll(Arrays.asList("我的收藏", "编辑", "￥120.00", "换旧相机")));

        // The right title button switches into edit mode, where it reads 完成 and the cancel button
        // shows.
        tap(collect, R.id.tv_right_title);
        assertTrue(texts(collect).containsAll(Arrays.asList("完成", "取消收藏")));
        tap(collect, R.id.tv_cancel_collect);
        // With nothing checked, cancelling only warns and opens no confirmation.
        toast("请选择要取消收藏的商品");

        // In edit mode, tapping a row's description toggles its checkbox instead of opening the
        // detail screen.
        tapIn(row(list, "旧相机"), R.id.rl_goods_desc);
        tapIn(row(list, "电饭煲"), R.id.rl_goods_desc);
        assertTrue(((CheckBox) row(list, "旧相机").findViewById(R.id.img_item_select)).isChecked());
        assertFalse(((CheckBox) row(list, "自行车").findViewById(R.id.img_item_select)).isChecked());
        pass(2000);
        tap(collect, R.id.tv_cancel_collect);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The count in the question is the number checked, here 2.
        assertEquals("确定要删除2个收藏吗？", ((TextView) confirm.findViewById(R.id.tv_kefunum)).getText().toString());
        assertEquals("删除", ((TextView) confirm.findViewById(R.id.btn_sure)).getText().toString());
        confirm.findViewById(R.id.btn_sure).performClick();

        waitUntil("the list without the cancelled", () -> names(list).equals(Arrays.asList("自行车")));
        // Only the unchecked bike is left in the store, and edit mode has ended.
        assertEquals(Arrays.asList(bike.itemId), SERVER.store.collects.get(user.userId));
        assertTrue(texts(collect).contains("编辑"));
        assertFalse(texts(collect).contains("取消收藏"));
    }

    @Test
    public void favouritesGreyGoodsOffSaleLeaveOutDeletedOnesOpenDetailsAndShowNoneWhenEmpty() {
        Store.User owner = newUser();
        Store.User user = newUser();
        Store.Item lamp = item(owner, "台灯", "45.00", "1");
        Store.Item desk = item(owner, "书桌", "260.00", "5");
        Store.Item sofa = item(owner, "沙发", "900.00", "1");
        SERVER.store.collects.put(user.userId, new ArrayList<>(Arrays.asList(lamp.itemId, desk.itemId, sofa.itemId)));
        // The sofa stays among the favourites but is no longer among the items, so the list leaves
        // it out.
        SERVER.store.items.remove(sofa.itemId);
        logIn(user);

        Activity collect = fromMineTab(R.id.tv_collection);
        RecyclerView list = collect.findViewById(R.id.recycler_view);
        waitUntil("the favourites", () -> names(list).size() == 2);
        assertEquals(Arrays.asList("书桌", "台灯"), names(list));
        // The desk has status "5" and is greyed by the mask; the lamp, status "1", is not.
        assertTrue(shown(row(list, "书桌"), R.id.img_item_goods_icon_mask));
        assertFalse(shown(row(list, "台灯"), R.id.img_item_goods_icon_mask));

        // Outside edit mode, the same tap opens the detail screen with the item's id and name as
        // extras.
        tapIn(row(list, "台灯"), R.id.rl_goods_desc);
        Intent details = shadowOf(collect).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(lamp.itemId, details.getStringExtra("itemId"));
        assertEquals("台灯", details.getStringExtra("itemName"));

        tap(collect, R.id.tv_right_title);
        tapIn(row(list, "台灯"), R.id.rl_goods_desc);
        tapIn(row(list, "书桌"), R.id.rl_goods_desc);
        tap(collect, R.id.tv_cancel_collect);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sure).performClick();
        // When the last favourite is cancelled, the empty notice shows and the edit button goes.
        waitUntil("no favourites", () -> texts(collect).contains("暂无收藏"));
        assertFalse(texts(collect).contains("编辑"));
        assertTrue(SERVER.store.collects.get(user.userId).contains(sofa.itemId)); // not listed, so not cancelled
    }

    @Test
    public void myGoodsCountsTabsThenTakeDownApplyDeleteAfterConfirmingAndEdit() {
        Store.User user = newUser();
        Store.Item radio = item(user, "收音机", "60.00", "1");
        Store.Item fan = item(user, "电风扇", "90.00", "1");
        Store.Item kettle = item(user, "水壶", "30.00", "5");
        // Statuses map to tabs as "1" on sale, "5" taken down, "3" under review and "2" refused,
        // which gives the counts 2, 1, 1 and 1 checked below; the other user's item counts
        // nowhere.
        item(user, "书架", "150.00", "3");
        Store.Item mirror = item(user, "镜子", "40.00", "2");
        item(newUser(), "别人的", "10.00", "1");
        logIn(user);

        Activity manage = fromMineTab(R.id.tv_goods_manage);
        assertEquals(GoodsManageActivity.class, manage.getClass());
        TabLayout tabs = manage.findViewById(R.id.tablayout);
        waitUntil("the counts", () -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("上架中(2)", "已下架(1)", "审核中(1)", "未通过(1)"), titles);

        RecyclerView onSale = tab(manage, 0);
        waitUntil("the goods on sale", () -> names(onSale).size() == 2);
        assertEquals(Arrays.asList("电风扇", "收音机"), names(onSale));
        View row = row(onSale, "收音机");
        assertEquals("下架", shownText(row, R.id.sell_out));
        assertFalse(shown(row, R.id.tv_browse));
        assertFalse(shown(row, R.id.tv_delete));
        assertFalse(shown(row, R.id.tv_star)); // stars are for level 3
        // Taking down sets the stored status to "5", and the row leaves the on-sale list.
        tapIn(row, R.id.sell_out);
        toast("操作成功");
        assertEquals("5", radio.status);
        waitUntil("the list without it", () -> names(onSale).equals(Arrays.asList("电风扇")));

        RecyclerView down = tab(manage, 1);
        // The taken-down page is refreshed so that it lists the radio just taken down beside the
        // kettle.
        pullToRefresh(down);
        waitUntil("the goods taken down", () -> names(down).equals(Arrays.asList("水壶", "收音机")));
        row = row(down, "收音机");
        assertEquals("申请上架", shownText(row, R.id.tv_browse));
        assertEquals("删除", shownText(row, R.id.tv_delete));
        ShadowToast.reset();
        // ShadowToast was reset just before, so the toast checked here is the one from this tap;
        // applying sets the status to "3".
        tapIn(row, R.id.tv_browse);
        toast("操作成功");
        assertEquals("3", radio.status);
        waitUntil("the list without it", () -> names(down).equals(Arrays.asList("水壶")));

        tapIn(row(down, "水壶"), R.id.tv_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Cancelling the confirmation leaves the item in the store; only 确定 deletes it.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertTrue(SERVER.store.items.containsKey(kettle.itemId));
        tapIn(row(down, "水壶"), R.id.tv_delete);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sure).performClick();
        // The list's grandparent is the page, which holds the empty notice ll_wudianpu.
        View downPage = (View) down.getParent().getParent();
        waitUntil("no goods taken down", () -> downPage.findViewById(R.id.ll_wudianpu).getVisibility() == View.VISIBLE);
        assertFalse(SERVER.store.items.containsKey(kettle.itemId));
        assertEquals(0, names(down).size());

        RecyclerView review = tab(manage, 2);
        pullToRefresh(review);
        // The radio applied for above now appears under review beside the shelf, whose row offers
        // no details button.
        waitUntil("the goods under review", () -> names(review).equals(Arrays.asList("书架", "收音机")));
        assertFalse(shown(row(review, "书架"), R.id.tv_see_details));

        RecyclerView refused = tab(manage, 3);
        waitUntil("the refused goods", () -> names(refused).equals(Arrays.asList("镜子")));
        shadowOf(manage).clearNextStartedActivities();
        tapIn(row(refused, "镜子"), R.id.tv_see_details);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(ReleaseGoodsNewActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mirror.itemId, edit.getStringExtra("itemId"));
        // The edit screen gets the item's id as its one extra.
        assertEquals(1, edit.getExtras().size());
    }

    @Test
    public void starIsOfferedToLevelThreeOnlyAndAnUnverifiedUserIsAskedForRealName() {
        Store.User user = newUser();
        // Level 3 is set after newUser, so this user is offered the star button.
        user.level = 3;
        Store.Item clock = item(user, "挂钟", "75.00", "1");
        logIn(user);

        Activity manage = fromMineTab(R.id.tv_goods_manage);
        RecyclerView onSale = tab(manage, 0);
        waitUntil("the goods on sale", () -> names(onSale).size() == 1);
        assertEquals("推荐", shownText(row(onSale, "挂钟"), R.id.tv_star));
        assertFalse(shown(row(onSale, "挂钟"), R.id.tv_goods_star));
        tapIn(row(onSale, "挂钟"), R.id.tv_star);
        toast("操作成功");
        assertEquals("1", clock.isStar);
        // After starring, the row shows 已推荐 in place of the 推荐 button, and the stored isStar is
        // "1".
        waitUntil("the star shown", () -> "已推荐".equals(shownText(row(onSale, "挂钟"), R.id.tv_goods_star)));
        assertFalse(shown(row(onSale, "挂钟"), R.id.tv_star));

        Store.User unverified = newUser();
        unverified.isAuthen = "1";
        logIn(unverified);
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        tap(home, R.id.specialist_layout);
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.tv_goods_manage);
        // For the unverified user, the goods row opens no screen and asks for real-name
        // verification instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请您先实名认证", ((TextView) tip.findViewById(R.id.tv_kefunum)).getText().toString());
    }
}
