/*
 * Stand-in of the app's server: the calls of the order detail screen that knows an order by its number alone
 * (order/OrderNewDetailActivity) and of its fee screen (aid/ChargeActivity). order/detail without a userId (Orders'
 * route hands it here) answers the side of the user who asked for the exchange, in that screen's numbering (1 to pay,
 * 2 to ship, 3 to receive, 4 done, 5 closed) with its points and the first news of the parcel coming; order/cancel
 * closes an order nobody has paid yet; the Alipay order string of a fee to pay (Wallet's pay/aliPay hands it here).
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class OrdersMore {
    private OrdersMore() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // Cancelling before either side paid: closed for both.
        server.route("order/cancel", r -> {
            Store.Order order = Orders.order(store, r.get("userId"), r.get("orderNo"));
            Store.Order other = order == null ? null : Orders.other(store, order);
            if (order == null || order.paid || other.paid || !order.status.matches("[12]")) {
                return fail(order == null ? "订单不存在" : "订单已支付，不能取消");
            }
            order.status = "8";
            other.status = "8";
            return ok(null);
        });
    }

    /**
     * An order of goods of one owner paid in points (ConfrimActivity: changeInInfo "itemId:count:price|...", point,
     * addressId): the points go at once, then the order waits for both fees.
     */
    static Map<String, Object> pointsOrder(Store store, AppServer.Request r) {
        Store.User user = store.user(r.get("userId"));
        Store.Item first = store.items.get(r.get("changeInInfo").split("[:|]")[0]);
        String in = first == null ? null : Orders.checkGoods(store, r.get("changeInInfo"), first.userId);
        if (user == null || in == null) {
            return fail(user == null ? "用户不存在" : "商品不存在或库存不足");
        } else if (Orders.address(store, user.userId, r.get("addressId")) == null) {
            return fail("请选择收货地址");
        }
        int point = new BigDecimal((String) Orders.products(store, in).get("amount")).setScale(0, RoundingMode.HALF_UP).intValue();
        if (!r.get("point").equals(String.valueOf(point)) || Integer.parseInt(user.score) < point) {
            return fail("积分不足");
        }
        String orderNo = "YW" + System.nanoTime();
        Store.Order mine = Orders.side(store, orderNo, user.userId, first.userId, "0", in, "");
        mine.addressId = r.get("addressId");
        Orders.side(store, orderNo, first.userId, user.userId, "1", "", in);
        mine.status = "2";
        Orders.other(store, mine).status = "2";
        store.addScore(user, "换物" + first.name, "1024", -point);
        return ok(Collections.singletonMap("orderNo", orderNo));
    }

    /** The asking side of the order: the one record the one-sided detail screen reads; null if none. */
    static Store.Order asked(Store store, String orderNo) {
        for (List<Store.Order> orders : store.orders.values()) {
            for (Store.Order order : orders) {
                if (order.orderNo.equals(orderNo) && "0".equals(order.actionType)) {
                    return order;
                }
            }
        }
        return null;
    }

    static Map<String, Object> detail(Store store, String orderNo) {
        Store.Order order = asked(store, orderNo);
        if (order == null) {
            return fail("订单不存在");
        }
        Map<String, Object> view = Orders.view(store, order);
        String status = order.status.matches("[12]") ? "1" : order.status.equals("3") ? "2"
                : order.status.equals("4") ? "3" : order.status.equals("6") ? "4" : "5";
        view.put("status", status);
        Map<String, Object> in = Orders.products(store, order.changeIn);
        view.put("point", new BigDecimal((String) in.get("amount")).setScale(0, RoundingMode.HALF_UP).toString());
        return ok(view);
    }

    /** Alipay's order string for a fee still to pay on the order; null if no side has one to pay. */
    static Map<String, Object> aliPay(Store store, String orderNo, String totalFee) {
        for (List<Store.Order> orders : store.orders.values()) {
            for (Store.Order order : orders) {
                if (order.orderNo.equals(orderNo) && "2".equals(order.status)) {
                    return ok(Collections.singletonMap("alipay_return", "app_id=standin&biz_content={\"out_trade_no\":\""
                            + orderNo + "\",\"total_amount\":\"" + totalFee + "\"}&method=alipay.trade.app.pay"));
                }
            }
        }
        return null;
    }
}
