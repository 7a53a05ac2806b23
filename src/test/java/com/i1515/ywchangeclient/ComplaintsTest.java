/*
 * Drives the app's complaint and refund screens under Robolectric against the in-process server
 * held in SERVER.store. Each test puts users, orders, complaints or refunds straight into the
 * store, opens a screen, taps and types, and then checks toasts, visible texts and the store's
 * fields. Every write to the store happens inside a block synchronized on it, the same lock the
 * lists test holds to keep the server from answering. Users made here are recorded in the users
 * list so the @After method can remove their data. Order numbers begin with "C" + userId + "_",
 * which is how the cleanup finds complaints and refunds, since neither is keyed by user.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i1515.ywchangeclient.aid.AllOrderActivity;
import com.i1515.ywchangeclient.complain.ComplainActivity;
import com.i1515.ywchangeclient.complain.ComplainDetailActivity;
import com.i1515.ywchangeclient.complain.ComplainDetailNewActivity;
import com.i1515.ywchangeclient.complain.ComplainListActivity;
import com.i1515.ywchangeclient.complain.ComplainNewActivity;
import com.i1515.ywchangeclient.complain.RecodeActivity;
import com.i1515.ywchangeclient.complain.RecodeTwoActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.order.AppealActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import standin.server.Store;

/**
 * Complaints and refunds: a complaint on an order from its row (types, text, pictures), the complaint and refund
 * lists of the mine tab with their pages, their details, the replies, the appeal list and the plain complaint screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends AppHost {
    /**
     * Static, so the count runs on across tests in one JVM and every user gets a distinct login
     * number; the first call formats 1 as 12900000001.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Users made by this test instance; only these are removed afterwards.
     */
    private final List<Store.User> users = new ArrayList<>();

    /**
     * Complaints and refunds are matched by order-number prefix because they hold order numbers,
     * not owners. A complaint the seller files on an order where the seller is the buyer still
     * goes, because the seller is in the list too.
     */
    @After
    public void removeWhatWasAdded() {
        // Holding the store's lock keeps the cleanup from running while the server is still
        // answering a screen from the test.
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.addresses.remove(user.userId);
                SERVER.store.orders.remove(user.userId);
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
                SERVER.store.complaints.removeIf(complaint -> complaint.orderno.startsWith("C" + user.userId + "_"));
                SERVER.store.refunds.removeIf(refund -> refund.orderNo.startsWith("C" + user.userId + "_"));
            }
        }
    }

    private Store.User newUser(String name) {
        synchronized (SERVER.store) {
            // The counter is raised inside the lock with the insert, so two numbers can't collide.
            Store.User user = SERVER.store.addUser(String.format("1290000%04d", ++phones), "");
            user.name = name;
            user.isAuthen = "0";
            user.level = 1;
            users.add(user);
            return user;
        }
    }

    /** An order between the two, both sides shipped (the buyer's row offers 申诉), the buyer's address on it. */
    private static String order(Store.User buyer, Store.User seller, String goods) {
        synchronized (SERVER.store) {
            // The seller's goods at 12.50 are what the buyer receives; the buyer gives a 白酒 item
            // at 50.00 in exchange.
            Store.Item in = SERVER.store.addItem(seller.userId, goods, "12.50");
            Store.Item out = SERVER.store.addItem(buyer.userId, "白酒", "50.00");
            // The nanoTime suffix keeps the order numbers of one buyer apart when a test makes
            // many orders.
            String orderNo = exchangeOrder("C" + buyer.userId + "_" + System.nanoTime(), "4", buyer, in, 1, out,
                    address(buyer, "张三", "0"));
            side(buyer, orderNo).paid = true;
            side(seller, orderNo).paid = true;
            return orderNo;
        }
    }

    /**
     * Scans every complaint and returns the first on that order, or null if none; callers
     * dereference the result, so a complaint that never reached the store fails as a
     * NullPointerException.
     */
    private static Store.Complaint complaintOn(String orderNo) {
        synchronized (SERVER.store) {
            for (Store.Complaint complaint : SERVER.store.complaints) {
                if (complaint.orderno.equals(orderNo)) {
                    return complaint;
                }
            }
            return null;
        }
    }

    /** A complaint as complain/submit leaves it. */
    private static Store.Complaint complained(Store.User buyer, Store.User seller, String goods, String text, String pictures) {
        // The order is made before this method takes the lock, and order() takes the lock on its
        // own.
        String orderNo = order(buyer, seller, goods);
        synchronized (SERVER.store) {
            Store.Complaint complaint = new Store.Complaint();
            complaint.id = "c" + System.nanoTime();
            // copmNo is the number the detail screens show; the tests wait for it to learn that a
            // detail has loaded.
            complaint.copmNo = "SS" + System.nanoTime();
            complaint.userId = buyer.userId;
            complaint.orderno = orderNo;
            // The type and its name are set in pairs; the lists test expects 商品与描述不符 on every
            // complaint row.
            complaint.type = "1";
            complaint.typeName = "商品与描述不符";
            complaint.content = text;
            complaint.imgurl = pictures;
            SERVER.store.complaints.add(complaint);
            // Sets the buyer's after-sale flag, as a real submit does; the first test checks the
            // same flag after submitting from the screen.
            side(buyer, orderNo).afterSale = true;
            return complaint;
        }
    }

    /** A guarantee paid back, as order/refund leaves it. */
    private static Store.Refund refunded(Store.User buyer, Store.User seller, String goods, double money) {
        String orderNo = order(buyer, seller, goods);
        synchronized (SERVER.store) {
            Store.Refund refund = new Store.Refund();
            refund.id = "r" + System.nanoTime();
            refund.refundNo = "TK" + System.nanoTime();
            refund.userId = buyer.userId;
            refund.orderNo = orderNo;
            refund.itemName = goods;
            // One text fills both reason and remark, so both the list row and the detail can be
            // checked for 双方已收货.
            refund.refundReasonString = refund.refundRemark = "双方已收货";
            // The screens show the amount with two decimals: 11 gives "担保金金额：￥11.00" in the list,
            // 48.5 gives "¥48.50" in the detail.
            refund.refundMoney = money;
            SERVER.store.refunds.add(refund);
            return refund;
        }
    }

    private HomeActivity mineTabJustTapped(Store.User user) {
        logIn(user);
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(500);
        // Drops the activities started while home came up, so the next follow() or next() sees
        // only the one that the mine-tab tap or a later tap starts.
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.specialist_layout);
        return home;
    }

    private static View row(ViewGroup list, String text) {
        // Lays out the root and the list on every poll, because a RecyclerView binds its rows only
        // when laid out; the message lists the current texts so a timeout shows what was there.
        waitUntil("a row " + text + " in " + texts(list), () -> {
            layOut(list.getRootView());
            layOut(list);
            return find(list, text) != null;
        });
        return find(list, text);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's items, not the child views, so rows scrolled off the screen are
        // counted too.
        return list.getAdapter().getItemCount();
    }

    /** Taps the tag of a zhy TagFlowLayout where it is drawn (the layout finds the tag under the touch). */
    private static void tapTag(ViewGroup flow, int index) {
        // Layout first; before it the tag's bounds are all zero and the touch would land on no
        // tag.
        layOut(flow.getRootView());
        View tag = flow.getChildAt(index);
        // Left and top are relative to the flow, so this is the tag's centre in the coordinates
        // the flow's touch events use.
        float x = tag.getLeft() + tag.getWidth() / 2f;
        float y = tag.getTop() + tag.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point 50 ms later make one tap.
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pass(300);
    }

    @Test
    public void complaintFromTheOrderRowNeedsATypeAndATextAndGoesWithItsPictures() throws Exception {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        String orderNo = order(buyer, seller, "龙井");
        HomeActivity home = mineTabJustTapped(buyer);
        tap(home, R.id.ll_order_list);
        AllOrderActivity orders = (AllOrderActivity) follow(home);
        ViewPager pager = orders.findViewById(R.id.viewpager);
        waitUntil("the order pages", () -> pager.getAdapter() != null);
        // The fifth page is the one on which this test expects the shipped order, showing 等待您收货.
        pager.setCurrentItem(4);
        pass(300);
        RecyclerView list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView()
                .findViewById(R.id.ryv_order);
        View row = row(list, "等待您收货");
        // The row's tv_sub_order button is the one that opens ComplainActivity for that order.
        row.findViewById(R.id.tv_sub_order).performClick();
        ComplainActivity complain = (ComplainActivity) follow(orders);
        List<String> shown = texts(complain);
        assertTrue(shown.toString(), shown.containsAll(List.of("申诉", "张三", buyer.loginId, "北京市北京市朝阳区建国路1号", orderNo,
                "商品与描述不符", "商品质量问题", "对方未发货", "其他")));

        // Submitting with nothing chosen shows that the type is checked before the text.
        tap(complain, R.id.tv_exchange);
        toast("请选择申诉类型");
        // Tag 1 is 商品质量问题, the type name checked in the store below.
        tapTag(complain.findViewById(R.id.tfl_complain_type), 1);
        tap(complain, R.id.tv_exchange);
        toast("请输入问题描述");

        pickPictures(complain, "complain", 2);
        type(complain, R.id.et_cause, "茶叶受潮了");
        tap(complain, R.id.tv_exchange);
        toast("申诉成功");
        waitUntil("the screen closed", complain::isFinishing);

        Store.Complaint made = complaintOn(orderNo);
        assertEquals("商品质量问题", made.typeName);
        assertEquals("茶叶受潮了", made.content);
        // The two picked pictures are uploaded and joined with "|" in imgurl, so splitting on the
        // bar gives two parts.
        assertEquals(2, made.imgurl.split("\\|").length);
        assertTrue(made.imgurl.contains("/upload/file?name="));
        assertTrue(side(buyer, orderNo).afterSale);

        // The same order again: the server refuses while the complaint is open; the mine tab counts it as after-sale.
        row.findViewById(R.id.tv_sub_order).performClick();
        // Clicks the same row again: the server turns down a second complaint on an order that
        // already has an open one.
        toast("该订单已申诉，请等待处理");
        HomeActivity again = mineTabJustTapped(buyer);
        // The badge reads "1" for the one open after-sale order.
        waitUntil("the refund badge", () -> "1".equals(((TextView) again.findViewById(R.id.unread_msg_number_refund)).getText().toString()));
    }

    @Test
    public void complaintAndRefundListsPageAsEachCountsItsPagesAndOpenTheirDetails() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        // Made first, so it is the oldest; with newest first, 茶11 heads page one and this one is
        // the eleventh.
        Store.Complaint first = complained(buyer, seller, "龙井", "茶叶受潮了", "http://pic/a.jpg|http://pic/b.jpg");
        first.remarks.add("卖家：已补发");
        // Ten more complaints give eleven in all: ten on page one and one on page two.
        for (int i = 2; i <= 11; i++) {
            complained(buyer, seller, "茶" + i, "问题" + i, "");
        }
        Store.Refund refund = refunded(buyer, seller, "黄酒", 48.5);
        for (int i = 2; i <= 11; i++) {
            // The amount is the loop index, so 酒11 shows 11.00.
            refunded(buyer, seller, "酒" + i, i);
        }
        HomeActivity home = mineTabJustTapped(buyer);
        tap(home, R.id.rl_refund);
        // Back before the lists have come (the server is held meanwhile): their answers come to lists that are gone.
        Intent listsIntent = next(home);
        synchronized (SERVER.store) {
            // The whole lifecycle runs while the lock is held, so the server can answer the
            // screen's requests only after it is destroyed.
            Robolectric.buildActivity(ComplainListActivity.class, listsIntent).setup().pause().stop().destroy();
        }
        // With the lock released, the held answers arrive at the destroyed screen; the test goes
        // on only if that passes without a crash.
        pass(1000);
        // Opens the lists again with the same intent, this time left open.
        ComplainListActivity lists = (ComplainListActivity) open(listsIntent);
        ViewPager pager = lists.findViewById(R.id.view_nsc_viewpager);
        waitUntil("the pages", () -> pager.getAdapter() != null);

        // Complaints: newest first, ten a page, the eleventh on the second, then no more.
        View complaints = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView complainList = complaints.findViewById(R.id.recycler_view);
        assertTrue(texts(row(complainList, "茶11")).containsAll(List.of("商品与描述不符", "待处理")));
        assertEquals(10, rows(complainList));
        BGARefreshLayout refresh = complaints.findViewById(R.id.refresh_layout);
        refresh.beginLoadingMore();
        waitUntil("the second page", () -> rows(complainList) == 11);
        // Ends the first load before starting the next; the second request asks for a third page,
        // which has nothing.
        refresh.endLoadingMore();
        refresh.beginLoadingMore();
        toast("没有更多数据了");

        // Refunds: the same, counted from 1.
        pager.setCurrentItem(1);
        pass(300);
        View refunds = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView refundList = refunds.findViewById(R.id.recycler_view);
        assertTrue(texts(row(refundList, "酒11")).containsAll(List.of("双方已收货", "担保金金额：￥11.00", "退款成功")));
        assertEquals(10, rows(refundList));
        BGARefreshLayout more = refunds.findViewById(R.id.refresh_layout);
        more.beginLoadingMore();
        waitUntil("the second page", () -> rows(refundList) == 11);
        more.endLoadingMore();
        more.beginLoadingMore();
        toast("没有更多数据了");

        // The details: the complaint's texts, pictures and remarks; the refund's amount and state.
        row(refundList, "黄酒").performClick();
        // A refund row opens the same detail activity that a complaint row opens.
        ComplainDetailActivity refundDetail = (ComplainDetailActivity) follow(lists);
        waitUntil("the refund", () -> texts(refundDetail).contains(refund.refundNo));
        assertTrue(texts(refundDetail).containsAll(List.of("退款详情", "¥48.50", "退款成功", "双方已收货", "张三", refund.orderNo)));
        pager.setCurrentItem(0);
        pass(300);
        row(complainList, "龙井").performClick();
        ComplainDetailActivity detail = (ComplainDetailActivity) follow(lists);
        waitUntil("the complaint", () -> texts(detail).contains(first.copmNo));
        assertTrue(texts(detail).containsAll(List.of("申诉详情", "商品与描述不符", "茶叶受潮了", "待处理", "卖家：已补发", "张三", first.orderno)));
        // The picture area shows because the first complaint has two picture URLs.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_img).getVisibility());
    }

    @Test
    public void repliesShowInTheDetailAndASolvedResultClosesTheComplaint() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        // Split on "|", the URLs give three parts with an empty middle one, yet the screens below
        // show two pictures.
        Store.Complaint complaint = complained(buyer, seller, "龙井", "茶叶受潮了", "http://pic/a.jpg||http://pic/b.jpg");

        // RecodeActivity and RecodeTwoActivity: nothing starts them; opened with the extras they read.
        logIn(seller);
        Activity reply = open(new Intent(app, RecodeActivity.class).putExtra("id", complaint.id)
                .putExtra("content", complaint.content).putExtra("url", complaint.imgurl));
        assertTrue(texts(reply).contains("问题描述：茶叶受潮了"));
        assertEquals(2, ((RecyclerView) reply.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(reply, R.id.btn_confrim);
        toast("请输入回复内容");
        type(reply, R.id.et_cause, "已补发一包");
        // Five characters typed out of a limit of 200 leave the counter at 195.
        assertTrue(texts(reply).contains("195字"));
        tap(reply, R.id.btn_confrim);
        toast("回复成功");
        waitUntil("the reply screen closed", reply::isFinishing);

        logIn(buyer);
        Activity detail = open(new Intent(app, ComplainDetailNewActivity.class).putExtra("complainId", complaint.id));
        waitUntil("the reply", () -> texts(detail).contains("已补发一包"));
        // After a reply the complaint shows 处理中 rather than 待处理.
        assertTrue(texts(detail).containsAll(List.of(complaint.copmNo, "茶叶受潮了", "处理中", "张三", complaint.orderno)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        Activity result = open(new Intent(app, RecodeTwoActivity.class).putExtra("id", complaint.id)
                .putExtra("content", complaint.content).putExtra("url", complaint.imgurl));
        tap(result, R.id.btn_confrim);
        toast("请选择处理结果");
        // Picking the first result option is what lets the confirm go through.
        tap(result, R.id.ll_1);
        tap(result, R.id.btn_confrim);
        toast("回复成功");
        // The wait ends when the server changes the complaint's status field, which the submit
        // does in the background.
        waitUntil("closed", () -> "2".equals(complaint.status));
        // Closing the complaint also clears the buyer's after-sale flag that complained() set.
        assertFalse(side(buyer, complaint.orderno).afterSale);
        Activity solved = open(new Intent(app, ComplainDetailNewActivity.class).putExtra("complainId", complaint.id));
        waitUntil("solved", () -> texts(solved).contains("已解决"));

        // A closed complaint takes no more replies.
        Activity late = open(new Intent(app, RecodeActivity.class).putExtra("id", complaint.id)
                .putExtra("content", complaint.content).putExtra("url", ""));
        type(late, R.id.et_cause, "还有问题");
        tap(late, R.id.btn_confrim);
        toast("申诉已关闭");
    }

    @Test
    public void appealListsTheUsersComplaintsAndOpensOne() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        Store.Complaint tea = complained(buyer, seller, "龙井", "茶叶受潮了", "");
        complained(buyer, seller, "茶杯", "杯子碎了", "");
        // The roles are swapped here: the seller files on an order in which the seller is the
        // buyer, so this complaint must not show in the buyer's list.
        complained(seller, buyer, "白酒", "不是我的", "");

        // Only OrderNewDetailActivity and aid/OrderAdapter start it (screens nothing starts), with no extras.
        logIn(buyer);
        Activity appeal = open(new Intent(app, AppealActivity.class));
        RecyclerView list = appeal.findViewById(R.id.recycler_view);
        // Waits for the list to load before counting, or the count would be taken on an empty
        // adapter.
        row(list, "龙井");
        // Two rows: only the complaints the logged-in buyer filed.
        assertEquals(2, rows(list));
        assertTrue(texts(list).contains("茶杯"));
        row(list, "龙井").performClick();
        ComplainDetailActivity detail = (ComplainDetailActivity) follow(appeal);
        waitUntil("the complaint", () -> texts(detail).contains(tea.copmNo));
    }

    @Test
    public void plainComplaintScreenNeedsAText() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        String orderNo = order(buyer, seller, "龙井");

        // Started only by OrderNewDetailActivity and aid/OrderAdapter (screens nothing starts), with the order number.
        logIn(buyer);
        Activity complain = open(new Intent(app, ComplainNewActivity.class).putExtra("orderNo", orderNo));
        tap(complain, R.id.btn_confrim);
        toast("请输入问题描述");
        type(complain, R.id.et_cause, "一直没收到");
        tap(complain, R.id.btn_confrim);
        toast("申诉成功");
        // This screen offers no type choice, yet the stored complaint gets the type name 商品质量问题.
        assertEquals("商品质量问题", complaintOn(orderNo).typeName);
    }
}
