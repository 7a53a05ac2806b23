/*
 * Follows an exchange between two users through the app's screens under Robolectric, with state
 * set up and checked directly in the test server's Store. Helpers create verified one-star
 * members, items with ten in stock, cart lines and submitted orders in the store, then log a user
 * in and open the screen under test. Results are read back from the views and from each side's
 * Store.Order, fetched with side(user, orderNo), since each side of an order carries its own
 * status. removeWhatWasAdded empties what the tests filled and resets payNext after each test.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i1515.ywchangeclient.aid.AllOrderActivity;
import com.i1515.ywchangeclient.aid.DeliverGoodsActivity;
import com.i1515.ywchangeclient.aid.GoodsPayStatusActivity;
import com.i1515.ywchangeclient.aid.GoodsStatusActivity;
import com.i1515.ywchangeclient.aid.LogisticsDetailsActivity;
import com.i1515.ywchangeclient.aid.OrderConfirm_Activity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.logistics.SelectGoodsActivity;
import com.i1515.ywchangeclient.logistics.SelectLogisticsActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.order.OrderDetailActivity;
import com.i1515.ywchangeclient.pay.PaySelectActivity;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.Store;

/**
 * The exchange between two users: the cart, the confirm screen and its order, the order lists and their actions,
 * the reply, the order detail, the fee, shipping, tracking and receipt. Payments are billing: they stay unpaid
 * unless a test sets Store.payNext (or hands WeChat's entry screen an answer itself).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppHost {
    /**
     * Counter for unique phone numbers; the 1320000 prefix differs from the other test classes'
     * prefixes, so users made in different classes get different numbers.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();

    /**
     * Resets payNext first, so a test that ended with a payment allowed does not let the next
     * test's payment through. It then removes every store table keyed by a user made here; items
     * are keyed by item id, so they go by owner through removeIf on the map's values view, which
     * also deletes the map entries.
     */
    @After
    public void removeWhatWasAdded() {
        synchronized (SERVER.store) {
            SERVER.store.payNext = false;
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.carts.remove(user.userId);
                SERVER.store.confirms.remove(user.userId);
                SERVER.store.addresses.remove(user.userId);
                SERVER.store.orders.remove(user.userId);
                SERVER.store.pushes.remove(user.userId);
                SERVER.store.cards.remove(user.userId);
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    /** A verified member, named. */
    private Store.User newUser(String name) {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1320000%04d", ++phones), "");
            user.name = name;
            // isAuthen "0" and level 1 are set for every user here, buyers and sellers alike.
            user.isAuthen = "0";
            user.level = 1;
            users.add(user);
            return user;
        }
    }

    private static Store.Item itemTenInStock(Store.User owner, String name, String price) {
        synchronized (SERVER.store) {
            Store.Item item = SERVER.store.addItem(owner.userId, name, price);
            // Stock is held as a string; the shipping test expects it to drop from "10" to "9"
            // when one item is sent.
            item.stock = "10";
            return item;
        }
    }

    /** A cart line, as cart/add leaves it. */
    private static void inCart(Store.User user, Store.Item item, int count) {
        synchronized (SERVER.store) {
            // computeIfAbsent makes the user's list on the first line; each line is an item id and
            // a count as strings, one line per call, so the cart test's four calls give four
            // lines.
            SERVER.store.carts.computeIfAbsent(user.userId, id -> new ArrayList<>())
                    .add(new String[]{item.itemId, String.valueOf(count)});
        }
    }

    private HomeActivity home(Store.User user) {
        logIn(user);
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        // Lets the home screen's startup loads run, then drops what they started, so checks see
        // only the screens the test's own taps start.
        pass(500);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The row of the list that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Lays the whole window out first so the list has created its rows before they are
        // searched; callers treat null as no such row, both to wait for a row to appear and to see
        // one gone.
        layOut(list.getRootView());
        return find(list, text);
    }

    private static Dialog dialog() {
        // Waits until the latest dialog is showing; an earlier dialog that is still open would
        // also pass, so callers use this right after the action that opens the dialog they want.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cartGroupsBySellerAndStartsTheExchangeOfTheTickedGoods() {
        Store.User seller = newUser("茶行");
        Store.User other = newUser("酒坊");
        Store.User buyer = newUser("买家");
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item cup = itemTenInStock(seller, "茶杯", "3.00");
        Store.Item wine = itemTenInStock(other, "黄酒", "30.00");
        Store.Item old = itemTenInStock(seller, "旧茶", "1.00");
        // Status "6" puts this line in the expired footer list rather than under the seller, hence
        // the footer count of 1.
        old.status = "6";
        // The buyer's own item on sale is what lets the exchange open the confirm screen; the next
        // test leaves it out and gets a notice instead.
        itemTenInStock(buyer, "白酒", "50.00");
        inCart(buyer, tea, 2);
        inCart(buyer, cup, 1);
        inCart(buyer, wine, 1);
        inCart(buyer, old, 1);

        HomeActivity home = home(buyer);
        tap(home, R.id.ll_order);
        ExpandableListView list = home.findViewById(R.id.ex_list);
        waitUntil("the cart", () -> row(list, "龙井") != null);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("茶行", "龙井", "¥12.50x2", "茶杯", "¥3.00x1", "酒坊", "黄酒")));
        // Both of the seller's items come before the other seller's name, so the cart groups its
        // lines by seller.
        assertTrue(shown.indexOf("茶杯") < shown.indexOf("酒坊"));
        ListView expired = home.findViewById(R.id.list_footer);
        assertEquals(1, expired.getAdapter().getCount());

        // The seller's box ticks both of its goods: 2 lines, 2 x 12.50 + 3.00.
        row(list, "茶行").findViewById(R.id.id_cb_select_parent).performClick();
        assertEquals("2件", text(home, R.id.tv_select_total));
        assertEquals("¥28.00", text(home, R.id.tv_price_count));

        // The expired line goes after the dialog's yes.
        layOut(expired);
        expired.getChildAt(0).findViewById(R.id.img_child_delete).performClick();
        Dialog ask = dialog();
        assertEquals("您确定删除所选商品吗？", ((TextView) ask.findViewById(R.id.update_dialog_title)).getText().toString());
        ask.findViewById(R.id.update_dialog_ok).performClick();
        waitUntil("the expired line gone", () -> expired.getAdapter().getCount() == 0);
        synchronized (SERVER.store) {
            // Four cart lines less the expired one leave 3 in the store, the other seller's
            // unticked wine among them.
            assertEquals(3, SERVER.store.carts.get(buyer.userId).size());
        }

        // The exchange: the buyer has goods of their own, so the confirm screen opens with the seller's two goods.
        tap(home, R.id.tv_exchange);
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) follow(home);
        // Only the seller's group was ticked, so the confirm screen is for that seller; the other
        // seller's wine is not part of it.
        assertEquals(seller.userId, confirm.getIntent().getStringExtra("oppositeUserId"));
        waitUntil("the goods in", () -> ((ViewGroup) confirm.findViewById(R.id.ll_changeIn)).getChildCount() == 2);
        assertTrue(texts(confirm).containsAll(List.of("龙井", "茶杯", "共3件商品 总价值：", "¥28.00")));
    }

    @Test
    public void exchangeWithNoGoodsOfOnesOwnAsksToPublishFirst() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        inCart(buyer, itemTenInStock(seller, "龙井", "12.50"), 1);
        HomeActivity home = home(buyer);
        tap(home, R.id.ll_order);
        ExpandableListView list = home.findViewById(R.id.ex_list);
        waitUntil("the cart", () -> row(list, "龙井") != null);
        row(list, "茶行").findViewById(R.id.id_cb_select_parent).performClick();
        tap(home, R.id.tv_exchange);
        Dialog notice = dialog();
        assertEquals("您还没有发布过商品，\n请您先发布商品。", ((TextView) notice.findViewById(R.id.update_dialog_title)).getText().toString());
        // No screen is started; the notice is the whole response.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** From the home cart tab: the seller's goods ticked, the exchange button, the confirm screen it opens. */
    private ActivityController<ConfirmOrderActivity> confirmFromCart(Store.User buyer, String seller) {
        HomeActivity home = home(buyer);
        tap(home, R.id.ll_order);
        ExpandableListView list = home.findViewById(R.id.ex_list);
        waitUntil("the cart", () -> row(list, seller) != null);
        row(list, seller).findViewById(R.id.id_cb_select_parent).performClick();
        tap(home, R.id.tv_exchange);
        Intent[] next = new Intent[1];
        // The array keeps the polled intent, since getNextStartedActivity consumes it.
        waitUntil("the confirm screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // Builds the confirm screen from the intent the home screen started and returns its
        // controller, so the caller can pause and resume it later, which follow's bare activity
        // does not allow.
        ActivityController<ConfirmOrderActivity> confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next[0]).setup();
        pass(500);
        return confirm;
    }

    /** A submitted order: the buyer's goods out for the seller's goods in, the buyer's address. */
    private String submitted(Store.User buyer, Store.Item in, int count, Store.Item out, Store.Address address) {
        // The nanoTime suffix gives each call its own order number even within one millisecond;
        // orders made here appear as waiting for a reply, as the tab counts in the list test
        // expect.
        return exchangeOrder("T" + System.nanoTime(), "1", buyer, in, count, out, address);
    }

    @Test
    public void confirmScreenTakesGoodsOutCountsAndAddressAndSubmitsTheOrderForBoth() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        inCart(buyer, tea, 2);
        address(buyer, "张三", "1");

        ActivityController<ConfirmOrderActivity> screen = confirmFromCart(buyer, "茶行");
        ConfirmOrderActivity confirm = screen.get();
        waitUntil("the address", () -> "张三".equals(text(confirm, R.id.tv_receiver_name)));
        // The address is expected as a single string with its parts run together, with no
        // separators.
        assertEquals("北京市北京市朝阳区建国路1号", text(confirm, R.id.tv_receiver_address_info));

        // Nothing to give yet: the app says so.
        tap(confirm, R.id.tv_exchange);
        toast("请添加换出商品");

        // The goods out are picked from one's own goods on sale.
        tap(confirm, R.id.tv_select_goods);
        SelectGoodsActivity select = (SelectGoodsActivity) follow(confirm);
        RecyclerView mine = select.findViewById(R.id.recycler_view);
        waitUntil("one's own goods", () -> row(mine, "白酒") != null);
        row(mine, "白酒").performClick();
        tap(select, R.id.tv_add);
        // The select screen finishes once the pick is sent, which is what the wait checks.
        waitUntil("the pick sent", () -> select.isFinishing());
        // Pausing and resuming the confirm screen runs its resume step, after which it is expected
        // to show the picked goods out.
        screen.pause().resume();
        waitUntil("the goods out", () -> ((ViewGroup) confirm.findViewById(R.id.ll_changeOut)).getChildCount() == 1);
        assertEquals("¥50.00", text(confirm, R.id.tv_price_throw));

        // One more of the goods in (the amount view), then the order.
        ViewGroup in = confirm.findViewById(R.id.ll_changeIn);
        // From 2 to 3 of the tea: 3 × 12.50 = 37.50.
        in.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        assertEquals("共3件商品 总价值：", text(confirm, R.id.tv_exchange_in_total));
        assertEquals("¥37.50", text(confirm, R.id.tv_price_subs));
        tap(confirm, R.id.tv_exchange);
        toast("提交订单成功");
        GoodsPayStatusActivity status = (GoodsPayStatusActivity) follow(confirm);
        String orderNo = status.getIntent().getStringExtra("orderNo");
        waitUntil("the order shown", () -> texts(status).contains("订单提交成功，等待对方回复"));
        assertTrue(texts(status).containsAll(List.of("张三", "提醒对方回复", "¥50.00")));

        Store.Order asked = side(buyer, orderNo);
        Store.Order toAnswer = side(seller, orderNo);
        // Goods are stored as "itemId:count|" entries, here the tea with the raised count of 3 and
        // one wine.
        assertEquals(tea.itemId + ":3|", asked.changeIn);
        assertEquals(wine.itemId + ":1|", asked.changeOut);
        assertEquals("1", asked.status);
        // actionType tells the sides apart: "0" on the side that asked and "1" on the side that
        // must answer, while both sides start at status "1".
        assertEquals("0", asked.actionType);
        assertEquals("1", toAnswer.status);
        assertEquals("1", toAnswer.actionType);
        synchronized (SERVER.store) {
            // Submitting emptied the buyer's cart on the server.
            assertTrue(SERVER.store.carts.get(buyer.userId).isEmpty());
        }
    }

    /** The my-orders screen, from the mine tab of the home screen. */
    private AllOrderActivity myOrders(Store.User user) {
        return myOrders(user, R.id.ll_order_list);
    }

    /** The my-orders screen, from the mine tab's row: all orders, or a badge's tab. */
    private AllOrderActivity myOrders(Store.User user, int row) {
        HomeActivity home = home(user);
        tap(home, R.id.specialist_layout);
        tap(home, row);
        AllOrderActivity orders = (AllOrderActivity) follow(home);
        // The pager is read only once all seven tabs exist.
        waitUntil("the tabs", () -> ((TabLayout) orders.findViewById(R.id.tabLayoutOrder)).getTabCount() == 7);
        return orders;
    }

    private static List<String> tabs(AllOrderActivity orders) {
        TabLayout tabs = orders.findViewById(R.id.tabLayoutOrder);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The list of the tab, once its rows came. */
    private static RecyclerView list(AllOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Switches the pager to the tab so its page is in place; the list is then taken from the
        // view of the fragment the adapter returns for that tab.
        pager.setCurrentItem(tab);
        pass(300);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.ryv_order);
    }

    private static View orderRow(RecyclerView list, String state) {
        waitUntil("a row " + state, () -> row(list, state) != null);
        return row(list, state);
    }

    @Test
    public void myOrdersCountByTabAndEachRowActsAsItsStateAllows() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        Store.Address home = address(buyer, "张三", "1");
        // Three orders: the buyer asked for one (awaiting the seller), the seller asked for one
        // (awaiting the buyer), and a third set to "8" on both sides, which counts as closed,
        // giving all 3, to reply 2, closed 1.
        String toRemind = submitted(buyer, tea, 2, wine, home);
        String toRefuse = submitted(seller, wine, 1, tea, address(seller, "李四", "1"));
        String closed = submitted(buyer, tea, 1, wine, home);
        side(buyer, closed).status = "8";
        side(seller, closed).status = "8";

        // From the mine tab's "to answer" badge: that tab is open.
        AllOrderActivity orders = myOrders(buyer, R.id.rl_reply);
        // Opened from the reply badge, so tab 1 is the selected one.
        assertEquals(1, ((TabLayout) orders.findViewById(R.id.tabLayoutOrder)).getSelectedTabPosition());
        assertEquals(List.of("全部(3)", "待回复(2)", "待确认(0)", "待发货(0)", "待收货(0)", "已完成(0)", "已关闭(1)"), tabs(orders));

        // All: the order the buyer asked for waits for the seller; the one the seller asked for waits for the buyer.
        RecyclerView all = list(orders, 0);
        View asked = orderRow(all, "等待对方回复");
        assertTrue(texts(asked).containsAll(List.of("龙井", "¥12.50 x 2", "白酒", "¥50.00", "提醒回复", "取消")));
        // An order waiting on the other side shows no sub-order button.
        assertEquals(View.GONE, asked.findViewById(R.id.tv_sub_order).getVisibility());
        asked.findViewById(R.id.tv_pay_order).performClick();
        toast("提醒成功！");
        synchronized (SERVER.store) {
            // The reminder arrives as a push to the seller whose text holds the order number.
            assertTrue(SERVER.store.pushes.get(seller.userId).get(0).contains(toRemind));
        }

        // Refusing the seller's order: a reason from the server's list, then the order is closed for both.
        View toAnswer = orderRow(all, "等待您回复");
        assertTrue(texts(toAnswer).containsAll(List.of("回复订单", "拒绝")));
        toAnswer.findViewById(R.id.tv_delete_order).performClick();
        Dialog reasons = dialog();
        assertTrue(texts(reasons.getWindow().getDecorView()).containsAll(List.of("不想换了", "商品信息有误")));
        // Confirming without picking sends the first reason in the list; it is stored on the
        // buyer's side as refuseReason while the seller's side closes.
        reasons.findViewById(R.id.tv_confrim).performClick();
        waitUntil("the row gone", () -> row(all, "等待您回复") == null);
        assertEquals("8", side(seller, toRefuse).status);
        assertEquals("不想换了", side(buyer, toRefuse).refuseReason);

        // A closed order shows no action (the app offers no delete in any state but a payment in process).
        assertEquals(View.GONE, orderRow(list(orders, 6), "订单已关闭").findViewById(R.id.tv_pay_order).getVisibility());
    }

    @Test
    public void ordersComeTenAPageAndThePageAfterTheLastSaysSo() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        Store.Address home = address(buyer, "张三", "1");
        for (int i = 0; i < 12; i++) {
            // Counts from 1 to 12 make each order recognisable by its row text.
            submitted(buyer, tea, i + 1, wine, home);
        }
        AllOrderActivity orders = myOrders(buyer);
        RecyclerView all = list(orders, 0);
        // The first page holds 10 of the 12 orders.
        waitUntil("a page", () -> all.getAdapter().getItemCount() == 10);
        // Newest first: the first row is the last order (12 of the tea).
        layOut(all);
        assertTrue(texts(all.getChildAt(0)).contains("¥12.50 x 12"));
        // The list's parent is the pull-to-load layout; starting its load-more fetches the second
        // page.
        cn.bingoogolapple.refreshlayout.BGARefreshLayout more = (cn.bingoogolapple.refreshlayout.BGARefreshLayout) all.getParent();
        more.beginLoadingMore();
        waitUntil("the next page", () -> all.getAdapter().getItemCount() == 12);
        // Ends the finished load so the next beginLoadingMore starts a new one; that request finds
        // nothing, so only the toast comes back and the list keeps 12 rows.
        more.endLoadingMore();
        more.beginLoadingMore();
        toast("没有更多数据了");
        assertEquals(12, all.getAdapter().getItemCount());
    }

    /** The seller answers the buyer's order from the list: the reply screen with the seller's address. */
    private OrderConfirm_Activity reply(Store.User seller) {
        AllOrderActivity orders = myOrders(seller);
        // Spaces the list's tap past the same 2 s throttle the reply test waits out.
        pass(2100);
        // Tab 1 holds orders waiting for an answer; on the answering side the row's pay button
        // opens the reply screen.
        orderRow(list(orders, 1), "等待您回复").findViewById(R.id.tv_pay_order).performClick();
        OrderConfirm_Activity reply = (OrderConfirm_Activity) follow(orders);
        waitUntil("the order", () -> texts(reply).contains("龙井"));
        return reply;
    }

    @Test
    public void answeringAnOrderTakesTheAddressThenTheFeeToThePaidScreen() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        // isCertification "2" lets the seller pay through rl_no_pay below without a card; the
        // credit test takes the same path with payNext unset and stays unpaid.
        seller.isCertification = "2";
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        String orderNo = submitted(buyer, tea, 1, wine, address(buyer, "张三", "1"));
        address(seller, "李四", "1");

        OrderConfirm_Activity reply = reply(seller);
        waitUntil("the address", () -> "李四".equals(text(reply, R.id.tv_name)));
        assertTrue(texts(reply).containsAll(List.of("白酒", "龙井")));
        // The list's tap and this one are both throttled (ClickThrottle, 2 s), as a user's pause spaces them.
        pass(2100);
        tap(reply, R.id.btn_confiem);
        PaySelectActivity pay = (PaySelectActivity) follow(reply);
        // Answering moves both sides to "2"; the seller's amount is their own goods out, one tea
        // at 12.50.
        assertEquals("2", side(seller, orderNo).status);
        assertEquals("2", side(buyer, orderNo).status);
        assertEquals("¥12.50", text(pay, R.id.tv_pay_money));

        // Certified: the fee needs no card. The payment goes through (the test says so), the seller's side is paid.
        pass(500);
        synchronized (SERVER.store) {
            SERVER.store.payNext = true;
        }
        tap(pay, R.id.rl_no_pay);
        toast("确认成功");
        GoodsPayStatusActivity paid = (GoodsPayStatusActivity) follow(pay);
        waitUntil("the result", () -> texts(paid).contains("订单确认成功，等待对方确认"));
        assertTrue(texts(paid).containsAll(List.of("李四", "提醒对方确认")));
        // Only the seller's side moves to "3"; the buyer's stays at "2" until the buyer pays.
        assertEquals("3", side(seller, orderNo).status);
        assertEquals("2", side(buyer, orderNo).status);
    }

    @Test
    public void orderDetailPaysTheFeeOrCancelsWithAReason() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        String orderNo = submitted(buyer, tea, 1, wine, address(buyer, "张三", "1"));
        // Both sides at "2" put the order in the buyer's tab 2, waiting for the buyer's
        // confirmation.
        side(buyer, orderNo).status = "2";
        side(seller, orderNo).status = "2";

        AllOrderActivity orders = myOrders(buyer);
        orderRow(list(orders, 2), "等待您确认").findViewById(R.id.rl_root).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) follow(orders);
        waitUntil("the detail", () -> "¥50.00".equals(text(detail, R.id.tv_price_throw)));
        assertEquals("订单号：" + orderNo, text(detail, R.id.tv_order_numb));

        // Pay: the order waits for this user's fee, so the payment screen opens with the guarantee.
        tap(detail, R.id.tv_confirm);
        PaySelectActivity pay = (PaySelectActivity) follow(detail);
        // The buyer's amount is the value of their goods out, the wine at 50.00.
        assertEquals("¥50.00", text(pay, R.id.tv_pay_money));

        // Cancel: a reason from the server's list; the order is closed for both.
        tap(detail, R.id.tv_cancel);
        // The reasons come as the list of an AlertDialog; position 1 holds the second reason.
        ListView reasons = ((android.support.v7.app.AlertDialog) dialog()).getListView();
        layOut(reasons);
        assertEquals("商品信息有误", ((TextView) reasons.getChildAt(1)).getText().toString());
        // performItemClick takes the row view, its position and its id; the id passed here equals
        // the position.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        toast("订单已取消");
        // The cancel shows on the seller's side: closed, with the reason the buyer chose.
        assertEquals("8", side(seller, orderNo).status);
        assertEquals("商品信息有误", side(seller, orderNo).refuseReason);
        // Reloaded: closed, with the reason, and nothing left to do.
        waitUntil("the closed order", () -> "订单已关闭".equals(text(detail, R.id.tv_state)));
        assertTrue(texts(detail).contains("商品信息有误"));
        // Once the order is closed, the bottom action bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** The order's detail screen for the user (as an order message opens it), once it shows the state. */
    private OrderDetailActivity detail(Store.User user, String orderNo, String state) {
        logIn(user);
        // Opened with the order number alone, so the screen loads everything else itself.
        OrderDetailActivity detail = (OrderDetailActivity) open(new Intent(app, OrderDetailActivity.class).putExtra("orderNo", orderNo));
        waitUntil(state, () -> state.equals(text(detail, R.id.tv_state)));
        return detail;
    }

    @Test
    public void orderDetailShowsEachSideOfTheOrderAsItStands() {
        Store.User seller = newUser("文具店");
        Store.User buyer = newUser("买家");
        Store.Item dictionary = itemTenInStock(seller, "字典", "15.00");
        Store.Item notebook = itemTenInStock(seller, "笔记本", "8.50");
        Store.Item pen = itemTenInStock(buyer, "钢笔", "16.00");
        Store.Item lamp = itemTenInStock(buyer, "台灯", "50.00");
        String orderNo = submitted(buyer, dictionary, 2, pen, address(buyer, "张三", "1"));
        Store.Order asked = side(buyer, orderNo);
        Store.Order toAnswer = side(seller, orderNo);
        synchronized (SERVER.store) {
            // Rewrites both sides to two items each way; the chained assignments keep the sides
            // mirrored, so what one takes in the other gives out. Totals: 2 × 15.00 + 2 × 8.50 =
            // 47.00 and 16.00 + 50.00 = 66.00.
            asked.changeIn = toAnswer.changeOut = dictionary.itemId + ":2|" + notebook.itemId + ":2|";
            asked.changeOut = toAnswer.changeIn = pen.itemId + ":1|" + lamp.itemId + ":1|";
        }
        String created = DateUtils.formatTime(String.valueOf(asked.createTime));
        // The loginId is masked to its first 3 and its characters from index 7: 13200000002 would
        // show as 132****0002.
        List<String> buyersAddress = List.of("收货人", "张三", buyer.loginId.substring(0, 3) + "****" + buyer.loginId.substring(7),
                "收货地址", "北京市北京市朝阳区建国路1号");
        List<String> noAddress = List.of("暂无收货地址");
        List<String> dictionaryAndNotebook = List.of("字典", "¥15.00x2", "笔记本", "¥8.50x2", "共4件商品  总价值：", "¥47.00");
        List<String> penAndLamp = List.of("钢笔", "¥16.00x1", "台灯", "¥50.00x1", "共2件商品  总价值：", "¥66.00");

        // Waiting for the seller's answer. The buyer, from the order list: what the buyer did and when, no address of
        // the seller's yet, the buyer's own, the goods in and out, and cancel.
        AllOrderActivity orders = myOrders(buyer);
        orderRow(list(orders, 1), "等待对方回复").findViewById(R.id.rl_root).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) follow(orders);
        waitUntil("the state", () -> "等待对方回复".equals(text(detail, R.id.tv_state)));
        List<String> shown = new ArrayList<>(List.of("订单详情", "等待对方回复", "您已提交订单", created, "等待对方回复"));
        shown.addAll(noAddress);
        shown.addAll(buyersAddress);
        shown.addAll(dictionaryAndNotebook);
        shown.addAll(penAndLamp);
        shown.addAll(List.of("订单号：" + orderNo, "创建时间：" + created, "取消订单"));
        // Whole-list equality: the order of every text on the screen, and the absence of anything
        // else, are part of the check.
        assertEquals(shown, texts(detail));

        // The seller's side: the buyer's address, the goods the other way round, refuse.
        shown = new ArrayList<>(List.of("订单详情", "等待您回复"));
        shown.addAll(buyersAddress);
        shown.addAll(noAddress);
        shown.addAll(penAndLamp);
        shown.addAll(dictionaryAndNotebook);
        shown.addAll(List.of("订单号：" + orderNo, "创建时间：" + created, "拒绝"));
        // The seller's view has the two address blocks and the two goods blocks in the opposite
        // order, and refuse in place of cancel.
        assertEquals(shown, texts(detail(seller, orderNo, "等待您回复")));

        // Both paid; the seller shipped, the buyer not yet. The buyer sees the parcel coming and ships first.
        long sent = System.currentTimeMillis() - 3_600_000;
        synchronized (SERVER.store) {
            toAnswer.addressId = address(seller, "李四", "1").addressId;
            asked.paid = toAnswer.paid = true;
            asked.status = "3";
            // Buyer at "3", seller at "4" with tracking data: the seller has shipped and the buyer
            // has not.
            toAnswer.status = "4";
            toAnswer.logisticsCode = "STO";
            toAnswer.logisticNumber = "ST2002";
            toAnswer.deliverTime = sent;
        }
        OrderDetailActivity buyers = detail(buyer, orderNo, "等待您发货");
        // The buyer's screen is expected to format the seller's ship time as yyyy-MM-dd HH:mm,
        // while the seller's screen below uses DateUtils.formatTime; each expectation uses its own
        // formatter.
        assertEquals(List.of("订单详情", "等待您发货", "已发货，运输中", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sent)),
                "收货人", "李四"), texts(buyers).subList(0, 6));
        assertEquals(View.GONE, buyers.findViewById(R.id.ll_transaction_status).getVisibility());
        assertEquals(View.GONE, buyers.findViewById(R.id.rl_bottom).getVisibility());
        tap(buyers, R.id.rl_logistics);
        // The tracking row opens the logistics screen for the parcel coming to the buyer.
        assertEquals(LogisticsDetailsActivity.class.getName(), next(buyers).getComponent().getClassName());

        // The seller: what was sent and when, what is awaited; no parcel coming yet.
        OrderDetailActivity sellers = detail(seller, orderNo, "等待对方发货");
        assertEquals(List.of("订单详情", "等待对方发货", "您已发货", DateUtils.formatTime(String.valueOf(sent)), "等待对方发货",
                "收货人", "张三"), texts(sellers).subList(0, 7));
        // The seller has nothing coming yet, so there is no tracking row.
        assertEquals(View.GONE, sellers.findViewById(R.id.rl_logistics).getVisibility());
        assertEquals(View.GONE, sellers.findViewById(R.id.rl_bottom).getVisibility());
    }

    private PopupWindow popup() {
        // Waits for the application's latest popup to be showing; callers use it right after the
        // tap that opens the popup they want.
        waitUntil("a popup", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The fee screen of an order waiting for the buyer's fee, from the buyer's list ("去确认订单"). */
    private PaySelectActivity feeFromList(Store.User buyer) {
        AllOrderActivity orders = myOrders(buyer);
        // Spaces the tap past the same 2 s throttle.
        pass(2100);
        // Tab 2 holds orders waiting for this user's confirmation; the row's pay button opens the
        // fee screen.
        orderRow(list(orders, 2), "等待您确认").findViewById(R.id.tv_pay_order).performClick();
        PaySelectActivity pay = (PaySelectActivity) follow(orders);
        pass(500);
        return pay;
    }

    private String awaitingFee(Store.User buyer, Store.User seller) {
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        String orderNo = submitted(buyer, tea, 1, wine, address(buyer, "张三", "1"));
        // Both sides at "2" after submission: the buyer's payment is due and the order appears in
        // the buyer's tab 2.
        side(buyer, orderNo).status = "2";
        side(seller, orderNo).status = "2";
        return orderNo;
    }

    @Test
    public void feeByBankCardTakesTheSmsCodeAndAnUnpaidAnswerLeavesTheOrderToPay() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        String orderNo = awaitingFee(buyer, seller);
        Store.Card card = new Store.Card();
        card.userId = buyer.userId;
        card.bankName = "工商银行";
        // The card's number ends in 1234 and its phone is 13900001111; the cashier and SMS popups
        // show both shortened.
        card.cartNum = "6222020000001234";
        card.phoneNumber = "13900001111";
        card.txsnBinding = "B1";
        synchronized (SERVER.store) {
            SERVER.store.cards.computeIfAbsent(buyer.userId, id -> new ArrayList<>()).add(card);
        }

        PaySelectActivity pay = feeFromList(buyer);
        assertEquals("¥50.00", text(pay, R.id.tv_pay_money));
        tap(pay, R.id.rl_card);
        Dialog notice = dialog();
        assertEquals("支付时将扣除担保金2‰的第三方通道服务费，不予退还，建议您和对方沟通确认后再进行支付",
                ((TextView) notice.findViewById(R.id.update_dialog_title)).getText().toString());
        notice.findViewById(R.id.update_dialog_ok).performClick();
        View cashier = popup().getContentView();
        // Below ¥1000 the fee is ¥2, the rest stays as guarantee.
        assertTrue(texts(cashier).containsAll(List.of("¥50.00", "+¥2.00", "¥48.00", "工商银行(1234)")));

        // The third-party terms open as a web page.
        cashier.findViewById(R.id.iv_zf_wenhao).performClick();
        Intent terms = shadowOf(pay).getNextStartedActivity();
        assertEquals(RegisterAgreementWeb.class.getName(), terms.getComponent().getClassName());
        // Only the end of the URL's path is checked, not its host.
        assertTrue(terms.getStringExtra("http").endsWith("/capi/protocol/thirdpartypay"));

        cashier.findViewById(R.id.btn_zf).performClick();
        View sms = popup().getContentView();
        // 13900001111 is shown with only its first four and last four digits.
        assertEquals("1390****1111", ((TextView) sms.findViewById(R.id.tv_phone)).getText().toString());
        pass(2100);
        sms.findViewById(R.id.ib_yanzhengma).performClick();
        waitUntil("the code sent", () -> {
            synchronized (SERVER.store) {
                return SERVER.store.codes.containsKey(card.phoneNumber);
            }
        });
        // The code the test server sent, read back from its codes map by the card's phone; the
        // wrong code typed next is any other value, so if the real one is 000000 the test types
        // 111111 instead.
        String code = SERVER.store.codes.get(card.phoneNumber);

        // A wrong code is refused.
        ((EditText) sms.findViewById(R.id.edt_yzm)).setText(code.equals("000000") ? "111111" : "000000");
        pass(2100);
        sms.findViewById(R.id.tv_confirm).performClick();
        toast("验证码未通过");

        // The right code: the bank answers unpaid (no test said otherwise); the order still waits for the fee.
        pay.findViewById(R.id.rl_card).performClick();
        // The second try goes through the card row, the notice and the cashier again to reach a
        // new SMS popup.
        dialog().findViewById(R.id.update_dialog_ok).performClick();
        popup().getContentView().findViewById(R.id.btn_zf).performClick();
        View again = popup().getContentView();
        pass(2100);
        again.findViewById(R.id.ib_yanzhengma).performClick();
        waitUntil("a new code", () -> {
            synchronized (SERVER.store) {
                // Waits for a code different from the first, so the code typed next is the newly
                // sent one.
                return !code.equals(SERVER.store.codes.get(card.phoneNumber));
            }
        });
        synchronized (SERVER.store) {
            ((EditText) again.findViewById(R.id.edt_yzm)).setText(SERVER.store.codes.get(card.phoneNumber));
        }
        pass(2100);
        again.findViewById(R.id.tv_confirm).performClick();
        toast("支付失败");
        // Even an unpaid answer moves to the result screen, which offers to pay again, while the
        // order's side stays at "2" and unpaid.
        GoodsPayStatusActivity result = (GoodsPayStatusActivity) follow(pay);
        waitUntil("the result", () -> texts(result).contains("订单支付失败，自动关闭"));
        assertTrue(texts(result).containsAll(List.of("支付失败", "重新支付", "张三")));
        assertEquals("2", side(buyer, orderNo).status);
        assertFalse(side(buyer, orderNo).paid);

        // Paying again goes back to the payment screen for the same order.
        tap(result, R.id.goods_state_btn);
        PaySelectActivity payAgain = (PaySelectActivity) follow(result);
        assertEquals("¥50.00", text(payAgain, R.id.tv_pay_money));
    }

    @Test
    public void creditFeeUnpaidShowsTheServersMessageAndWeChatsCancelShowsItsDialog() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        // Certified, so rl_no_pay below needs no card.
        buyer.isCertification = "2";
        String orderNo = awaitingFee(buyer, seller);
        PaySelectActivity pay = feeFromList(buyer);
        // No card bound: paying by card asks for one first.
        tap(pay, R.id.rl_card);
        dialog().findViewById(R.id.update_dialog_ok).performClick();
        popup().getContentView().findViewById(R.id.btn_zf).performClick();
        // No card is stored for this buyer, so the cashier's pay button stops at the toast.
        toast("请先绑定银行卡");
        tap(pay, R.id.rl_no_pay);
        toast("支付失败，未扣款");
        // Unpaid: the server's message as a toast, no screen started, and the order still at "2".
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("2", side(buyer, orderNo).status);

        // WeChat hands its answer to its entry screen: cancelled.
        WXPayEntryActivity entry = (WXPayEntryActivity) open(new Intent(app, WXPayEntryActivity.class));
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        Dialog result = dialog();
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("微信支付失败", "微信支付失败:微信支付取消!")));
        pass(2100);
        // After the throttle gap, OK finishes the entry screen without starting another.
        result.findViewById(R.id.weixin_pay_result_ok).performClick();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void shippingTrackingAndReceiptEndTheOrderDoneForBoth() {
        Store.User seller = newUser("茶行");
        Store.User buyer = newUser("买家");
        Store.Item tea = itemTenInStock(seller, "龙井", "12.50");
        Store.Item wine = itemTenInStock(buyer, "白酒", "50.00");
        String orderNo = submitted(buyer, tea, 1, wine, address(buyer, "张三", "1"));
        // Both sides at "3" and paid: each now has to ship.
        for (Store.Order side : new Store.Order[]{side(buyer, orderNo), side(seller, orderNo)}) {
            side.status = "3";
            side.paid = true;
        }

        // The buyer ships: a company and a number are both asked for.
        AllOrderActivity orders = myOrders(buyer);
        orderRow(list(orders, 3), "等待您发货").findViewById(R.id.tv_pay_order).performClick();
        DeliverGoodsActivity deliver = (DeliverGoodsActivity) follow(orders);
        // With the form empty the company is asked for first; once a company is picked, the number
        // is.
        tap(deliver, R.id.sure_bt);
        toast("请选择快递公司");
        tap(deliver, R.id.express_tv);
        SelectLogisticsActivity companies = (SelectLogisticsActivity) follow(deliver);
        ListView names = companies.findViewById(R.id.listview);
        waitUntil("the companies", () -> row(names, "顺丰速运") != null);
        View sf = row(names, "顺丰速运");
        // Picking a company finishes the list screen with a result.
        names.performItemClick(sf, names.getPositionForView(sf), 0);
        assertTrue(companies.isFinishing());
        // Robolectric does not carry a finished activity's result back by itself, so the test
        // hands the list's result code and intent to the ship screen.
        shadowOf(deliver).receiveResult(new Intent(deliver, SelectLogisticsActivity.class),
                shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        assertEquals("顺丰速运", text(deliver, R.id.express_tv));
        tap(deliver, R.id.sure_bt);
        toast("请填写快递单号");
        type(deliver, R.id.courierNum_ed, "SF1001");
        tap(deliver, R.id.sure_bt);
        GoodsStatusActivity shipped = (GoodsStatusActivity) follow(deliver);
        assertTrue(texts(shipped).containsAll(List.of("发货成功，等待对方发货", "提醒对方发货")));
        assertEquals("4", side(buyer, orderNo).status);
        // Shipping took one wine out of the buyer's stock of 10.
        assertEquals("9", wine.stock);

        // The seller ships too (as the buyer did); the buyer follows the parcel coming in.
        Store.Order sent = side(seller, orderNo);
        sent.logisticsCode = "STO";
        sent.logisticNumber = "ST2002";
        sent.deliverTime = System.currentTimeMillis();
        sent.status = "4";
        AllOrderActivity later = myOrders(buyer);
        View toReceive = orderRow(list(later, 4), "等待您收货");
        // On a row waiting for receipt, tv_delete_order opens tracking and tv_pay_order confirms
        // receipt.
        toReceive.findViewById(R.id.tv_delete_order).performClick();
        LogisticsDetailsActivity track = (LogisticsDetailsActivity) follow(later);
        waitUntil("the parcel", () -> "快递单号:ST2002".equals(text(track, R.id.deliverno_tv)));
        // The stored code STO is expected as the company name, and the item name shows on
        // deliveradd_tv.
        assertEquals("申通快递", text(track, R.id.delivername_tv));
        assertEquals("龙井", text(track, R.id.deliveradd_tv));
        assertTrue(texts(track).contains("已发货，运输中"));

        // The buyer confirms receipt, then the seller: done for both, each paid guarantee back less the fee.
        toReceive.findViewById(R.id.tv_pay_order).performClick();
        GoodsStatusActivity received = (GoodsStatusActivity) follow(later);
        assertTrue(texts(received).containsAll(List.of("您已收货，等待对方收货", "提醒对方收货")));
        AllOrderActivity theirs = myOrders(seller);
        orderRow(list(theirs, 4), "等待您收货").findViewById(R.id.tv_pay_order).performClick();
        GoodsStatusActivity done = (GoodsStatusActivity) follow(theirs);
        assertTrue(texts(done).containsAll(List.of("您已确认收货，等待退换担保金", "双方已收货", "继续换物")));
        waitUntil("the guarantees back", () -> {
            synchronized (SERVER.store) {
                // Each side gets its amount back less the ¥2 fee: buyer 50.00 − 2.00 = 48.00,
                // seller 12.50 − 2.00 = 10.50.
                return "48.00".equals(buyer.balanceS) && "10.50".equals(seller.balanceS);
            }
        });
        assertEquals("6", side(buyer, orderNo).status);
        assertEquals("6", side(seller, orderNo).status);
        // Tab 5 lists completed orders, and their rows still offer tracking.
        assertTrue(texts(orderRow(list(myOrders(buyer), 5), "订单已完成")).contains("查看物流"));
    }
}
