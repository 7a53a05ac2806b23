/*
 * Drives an adviser's work-order screens under Robolectric against the shared server store,
 * SERVER.store, putting users, items, messages and work orders straight into it instead of
 * creating them through the app. Each test builds its data with newUser and workOrder, logs in,
 * opens a screen, and then checks what is shown or the store records that the buttons change. Each
 * read or write of the store here happens while holding its lock. removeUsers deletes everything
 * the test's users own, so later tests start without it.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i1515.ywchangeclient.client.ClientActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.workorder.MyWorkOrderActivity;
import com.i1515.ywchangeclient.workorder.OrderDetailsActivity;
import com.i1515.ywchangeclient.workorder.PendingOrderlistFragment;
import com.i1515.ywchangeclient.workorder.ProcessingOrderlistFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * A barter adviser's work orders: the work-order message of the messages tab opens the detail, whose buttons move the
 * order on; the work-order screen lists them by status tab, ten a page.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest extends AppHost {
    /**
     * Static, so the count goes on across tests in the run and each user gets a new phone: the
     * first is "1250000" + "0001" = "12500000001", then "12500000002".
     */
    private static int phones;
    /**
     * Static counter that keeps order numbers unique. It is raised once, in the orderNo line, and
     * content reuses the raised value: the third order of adviser u is "WOu-3" with content
     * "撮合交换3".
     */
    private static int orders;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every user this test created, including item owners, so that removeUsers can find all of
     * them.
     */
    private final List<Store.User> users = new ArrayList<>();

    /**
     * Removes the records by the owner's userId. Work orders are filed under the adviser, so an
     * order is removed along with its adviser even if its goods belong to other users.
     */
    @After
    public void removeUsers() {
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.messages.remove(user.userId);
                SERVER.store.workOrders.values().removeIf(order -> order.userId.equals(user.userId));
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    /**
     * Tests pass 3 for advisers and 0 for clients and goods owners.
     */
    private Store.User newUser(int level) {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1250000%04d", ++phones), "");
            user.level = level;
            user.isAuthen = "0";
            users.add(user);
            return user;
        }
    }

    /** A work order of the adviser: the client's goods for the other user's goods. */
    private static Store.WorkOrder workOrder(Store.User adviser, Store.Item ownItem, Store.Item item, String status) {
        // The store lock also holds back the server; see the test below, which relies on that.
        synchronized (SERVER.store) {
            Store.WorkOrder order = new Store.WorkOrder();
            order.orderNo = "WO" + adviser.userId + "-" + ++orders;
            order.userId = adviser.userId;
            order.ownItemId = ownItem.itemId;
            order.itemId = item.itemId;
            order.content = "撮合交换" + orders;
            order.status = status;
            SERVER.store.workOrders.put(order.orderNo, order);
            return order;
        }
    }

    /**
     * RecyclerView makes its rows only during layout, so the test measures and lays out the list
     * itself at a fixed 1080x1920 before it counts the children.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the first attached support fragment of the given type. If none is attached it throws
     * AssertionError, so the test fails with the class name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment fragment : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The work-order message in the adviser's messages tab opens the work order with both goods; "processing" and then
     * "success" move it on (end time set); a failure after success is refused with the server's message.
     */
    @Test
    public void aWorkOrderMessageOpensTheDetailWhoseButtonsMoveItOn() {
        Store.User adviser = newUser(3);
        Store.User client = newUser(0);
        Store.User other = newUser(0);
        Store.WorkOrder order = workOrder(adviser, item(client, "旧相机", "300.00"), item(other, "电饭煲", "150.00"), "0");
        // The message's content is the order number. The checks below expect the tap to start the
        // detail with that number as its orderNo extra.
        synchronized (SERVER.store) {
            Store.Message message = SERVER.store.addMessage(adviser.userId, "7");
            message.title = "新工单";
            message.type = "2";
            message.content = order.orderNo;
        }
        logIn(adviser);
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        // Clears the activities the home screen started while it opened, so the next started
        // activity is the one the taps start.
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.home_message);
        pass(300);
        tap(home, R.id.rl_order_news);
        Activity news = follow(home);
        assertEquals(ClientActivity.class, news.getClass());
        RecyclerView list = news.findViewById(R.id.recyclerview);
        // The layout runs again on each check because the row comes only after the server answers.
        waitUntil("the message", () -> {
            layout(list);
            return list.getChildCount() == 1 && "新工单".equals(text(list.getChildAt(0), R.id.tv_title));
        });
        list.getChildAt(0).performClick();
        Intent detail = next(news);
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.orderNo, detail.getStringExtra("orderNo"));

        // Back before the work order has come (the server is held meanwhile): the answer comes to a closed screen.
        ActivityController<OrderDetailsActivity> closed;
        // The screen is built, backed out of and destroyed while the store lock is held. The
        // server cannot answer until the screen is gone, so the answer reaches a destroyed
        // activity, and the wait expects it to hide its waiting view without failing.
        synchronized (SERVER.store) {
            closed = Robolectric.buildActivity(OrderDetailsActivity.class, detail).setup();
            closed.get().findViewById(R.id.ib_back).performClick();
            closed.pause().stop().destroy();
        }
        waitUntil("the late answer", () -> closed.get().findViewById(R.id.ll_wait).getVisibility() == View.GONE);
        // The same intent again, and this time the answer comes while the screen is shown.
        Activity screen = open(detail);
        waitUntil("the work order", () -> texts(screen).contains("等待处理"));
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("工单详情") && shown.contains(order.orderNo)
                && shown.contains(order.content) && shown.contains("旧相机") && shown.contains("电饭煲"));

        // Status goes "0" to "1" here and then to "2" with success. "2" also needs endTime set.
        tap(screen, R.id.tv_btn_doing);
        toast("工单更新成功");
        assertEquals("1", order.status);
        tap(screen, R.id.tv_btn_success);
        waitUntil("done", () -> "2".equals(order.status));
        assertTrue(order.endTime > 0);
        // After success the server refuses failure, and status stays "2".
        tap(screen, R.id.tv_btn_failure);
        toast("工单状态不能改为此状态");
        assertEquals("2", order.status);
        tap(screen, R.id.tv_btn_delete);
        // Checked through the deleted flag on the same store object, which stays in the map.
        waitUntil("deleted", () -> order.deleted);
    }

    /**
     * The work-order screen (nothing in the app starts it) lists the adviser's waiting orders ten a page, loads the
     * eleventh on pull-up and then says there is no more; the processing tab has only its own; another adviser's work
     * order is not shown to this one.
     */
    @Test
    public void theWorkOrderTabsListByStatusTenAPage() {
        Store.User adviser = newUser(3);
        Store.User stranger = newUser(3);
        Store.Item own = item(newUser(0), "旧相机", "300.00");
        Store.Item wanted = item(newUser(0), "电饭煲", "150.00");
        // Eleven waiting orders give one full page of ten plus one order on the second page.
        for (int i = 0; i < 11; i++) {
            workOrder(adviser, own, wanted, "0");
        }
        // One processing order, for the second tab, and one waiting order of another adviser,
        // which neither tab may show.
        Store.WorkOrder processing = workOrder(adviser, own, wanted, "1");
        Store.WorkOrder theirs = workOrder(stranger, own, wanted, "0");
        logIn(adviser);

        Activity screen = open(new Intent(app, MyWorkOrderActivity.class));
        assertTrue(texts(screen).contains("我的工单"));
        PendingOrderlistFragment pending = fragment(screen, PendingOrderlistFragment.class);
        waitUntil("the first page", () -> pending.getOrders().size() == 10);
        // A second pull before the answer asks for the second page only once.
        pending.onBGARefreshLayoutBeginLoadingMore(null);
        pending.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil("the second page", () -> pending.getOrders().size() == 11);
        // After the eleventh order there is nothing left, so this pull only shows the no-more
        // message and the count stays 11.
        pending.onBGARefreshLayoutBeginLoadingMore(null);
        toast("没有更多数据了");
        assertEquals(11, pending.getOrders().size());

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ProcessingOrderlistFragment doing = fragment(screen, ProcessingOrderlistFragment.class);
        waitUntil("the processing tab", () -> doing.getOrders().size() == 1);
        assertEquals(processing.orderNo, doing.getOrders().get(0).getOrderNo());
        assertEquals("电饭煲", doing.getOrders().get(0).getItemName());

        // The stranger's work order, opened by the logged-in adviser. The server answers that it
        // does not exist.
        Intent detail = new Intent(app, OrderDetailsActivity.class).putExtra("orderNo", theirs.orderNo);
        open(detail);
        toast("工单不存在");
    }
}
