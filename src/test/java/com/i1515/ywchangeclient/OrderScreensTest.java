package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.aid.ChargeActivity;
import com.i1515.ywchangeclient.aid.OrderResultActivity;
import com.i1515.ywchangeclient.bean.OrderItemBean;
import com.i1515.ywchangeclient.order.ConfrimActivity;
import com.i1515.ywchangeclient.order.OrderNewDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * The points order's confirm screen (ConfrimActivity, which nothing starts: it opens with the one extra it reads, the
 * goods as an OrderItemBean) and the order detail that knows an order by its number alone (OrderNewDetailActivity) and its fee screen (ChargeActivity).
 * Nothing the app runs starts them: their starters (aid/OrderAdapter of the unstarted OrderActivity,
 * ComplainDetailNewActivity, which nothing starts) are dead, so the detail opens with the one extra they pass, orderNo,
 * and the rest follows from its own buttons. Payments stay unpaid unless a test sets Store.payNext (or
 * PayTask.answerNext).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends AppHost {
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeWhatWasAdded() {
        synchronized (SERVER.store) {
            SERVER.store.payNext = false;
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.addresses.remove(user.userId);
                SERVER.store.scoreRows.remove(user.userId);
                SERVER.store.orders.remove(user.userId);
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    private Store.User newUser(String name) {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1280000%04d", ++phones), "");
            user.name = name;
            users.add(user);
            return user;
        }
    }

    /** An exchange order of the buyer's wine for two of the seller's teas, both sides waiting for their fee. */
    private String awaitingFee(Store.User buyer, Store.User seller) {
        synchronized (SERVER.store) {
            Store.Item tea = SERVER.store.addItem(seller.userId, "龙井", "12.50");
            Store.Item wine = SERVER.store.addItem(buyer.userId, "白酒", "50.00");
            return exchangeOrder("T" + System.nanoTime(), "2", buyer, tea, 2, wine, address(buyer, "张三", "0"));
        }
    }

    /** The detail as its starters open it: the order number alone. */
    private OrderNewDetailActivity detail(Store.User user, String orderNo) {
        logIn(user);
        OrderNewDetailActivity detail = (OrderNewDetailActivity) open(
                new Intent(app, OrderNewDetailActivity.class).putExtra("orderNo", orderNo));
        waitUntil("the detail", () -> ((ViewGroup) detail.findViewById(R.id.ll_changeIn)).getChildCount() == 1);
        return detail;
    }

    @Test
    public void detailPaysTheFeeFromTheBalanceOnceThePaymentGoesThrough() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        buyer.balanceS = "10.00";
        String orderNo = awaitingFee(buyer, seller);

        OrderNewDetailActivity detail = detail(buyer, orderNo);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("龙井", "¥12.50x2", "共2件商品  总价值：", "¥25.00",
                "¥2.0", "订单编号：" + orderNo, "25", "张三", "等待您支付", "剩余24小时", "支付", "取消订单")));

        // Pay: the fee screen with the fee, the balance picked.
        detail.findViewById(R.id.tv_pay_order).performClick();
        ChargeActivity charge = (ChargeActivity) follow(detail);
        assertEquals("¥2.0", text(charge, R.id.tv_price));
        assertEquals("account", charge.payType);

        // The payment answers unpaid: the server's message, nothing taken, the order still to pay.
        tap(charge, R.id.bt_pay);
        toast("支付失败，未扣款");
        assertEquals("2", side(buyer, orderNo).status);
        assertEquals("10.00", buyer.balanceS);

        // The test lets the next one through: the fee leaves the balance, the result screen, then the order waits for
        // the other side to ship.
        synchronized (SERVER.store) {
            SERVER.store.payNext = true;
        }
        pass(1000);
        tap(charge, R.id.bt_pay);
        OrderResultActivity result = (OrderResultActivity) follow(charge);
        assertTrue(texts(result).containsAll(List.of("支付成功", "订单手续费支付成功", "查看订单", "回到首页")));
        assertEquals("3", side(buyer, orderNo).status);
        assertEquals("8.00", buyer.balanceS);
        tap(result, R.id.tv_order);
        OrderNewDetailActivity again = (OrderNewDetailActivity) follow(result);
        waitUntil("the paid state", () -> "等待对方发货".equals(text(again, R.id.tv_state)));
    }

    @Test
    public void alipayCancelledOrTooLittleBalanceLeaveTheFeeUnpaidAndCancelClosesTheOrder() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        String orderNo = awaitingFee(buyer, seller);
        OrderNewDetailActivity detail = detail(buyer, orderNo);
        detail.findViewById(R.id.tv_pay_order).performClick();
        ChargeActivity charge = (ChargeActivity) follow(detail);

        // The balance (0.00) does not hold the fee.
        tap(charge, R.id.bt_pay);
        toast("余额不足");

        // A bank card cannot pay the fee here: the screen says so, and nothing is paid.
        tap(charge, R.id.ll_bank_pay);
        pass(2100);
        tap(charge, R.id.bt_pay);
        toast("暂不支持银行卡支付，请选择其他支付方式");
        assertFalse(side(buyer, orderNo).paid);

        // Alipay: its app answers cancelled (no test said otherwise); the user stays on the fee screen.
        tap(charge, R.id.ll_ali_pay);
        assertEquals("2", charge.payType);
        pass(2100);
        tap(charge, R.id.bt_pay);
        toast("支付已取消");
        assertFalse(charge.isFinishing());
        assertEquals("2", side(buyer, orderNo).status);
        assertFalse(side(buyer, orderNo).paid);

        // Alipay says paid: the result screen (the server is told by Alipay, not by the app).
        PayTask.answerNext("9000", "", "");
        pass(2100);
        tap(charge, R.id.bt_pay);
        assertTrue(texts(follow(charge)).contains("订单手续费支付成功"));

        // Cancel before anyone paid: closed for both.
        detail.findViewById(R.id.tv_delete_order).performClick();
        waitUntil("closed", () -> "已关闭".equals(text(detail, R.id.tv_state)));
        assertEquals("8", side(seller, orderNo).status);
    }

    @Test
    public void pointsOrderConfirmsCountsWithinLimitsThenTheDetailAsksForTheFee() {
        Store.User buyer = newUser("买家");
        Store.User seller = newUser("茶行");
        buyer.level = 1;
        buyer.score = "100";
        Store.Item tea;
        Store.Item cup;
        synchronized (SERVER.store) {
            tea = SERVER.store.addItem(seller.userId, "龙井", "12.50");
            tea.stock = "3";
            cup = SERVER.store.addItem(seller.userId, "茶杯", "3.00");
            cup.stock = "5";
            address(buyer, "张三", "0");
        }
        String goods = "{\"content\":{\"changeIn\":{\"products\":["
                + "{\"productNo\":\"" + tea.itemId + "\",\"productName\":\"龙井\",\"price\":\"12.50\",\"changeNum\":\"2\",\"stock\":\"3\",\"minExchangeCount\":\"1\"},"
                + "{\"productNo\":\"" + cup.itemId + "\",\"productName\":\"茶杯\",\"price\":\"3.00\",\"changeNum\":\"1\",\"stock\":\"5\",\"minExchangeCount\":\"1\"}]}}}";
        logIn(buyer);
        ConfrimActivity confirm = (ConfrimActivity) open(new Intent(app, ConfrimActivity.class)
                .putExtra("bean", new Gson().fromJson(goods, OrderItemBean.class)));
        waitUntil("the address", () -> "张三".equals(text(confirm, R.id.tv_receiver_name)));
        // A one-star member: the fee is 5% of the goods' value; the points are the value rounded.
        assertTrue(texts(confirm).containsAll(List.of("龙井", "¥12.50x2", "茶杯", "¥3.00x1", "共3件商品  总价值:",
                "¥28.00", "28", "28.00*5%=1.40", "您当前是一星会员，手续费率为换入产品总额的5%")));

        // Counts stay between the minimum and the stock.
        ViewGroup rows = confirm.findViewById(R.id.ll_changeIn);
        rows.getChildAt(1).findViewById(R.id.iv_jian).performClick();
        toast("亲，不能再少了");
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        toast("库存不足");
        assertEquals("¥12.50x3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("41", text(confirm, R.id.tv_price_score));

        // Submitted: the points go, and the detail of the new order waits for this user's fee.
        tap(confirm, R.id.btn_confrim);
        toast("提交订单成功");
        OrderNewDetailActivity detail = (OrderNewDetailActivity) follow(confirm);
        waitUntil("the detail", () -> ((ViewGroup) detail.findViewById(R.id.ll_changeIn)).getChildCount() == 2);
        assertTrue(texts(detail).containsAll(List.of("¥12.50x3", "¥3.00x1", "共4件商品  总价值：", "¥40.50", "41",
                "等待您支付", "支付", "张三")));
        assertEquals("59", buyer.score);
    }
}
