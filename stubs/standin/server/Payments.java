/*
 * Stand-in of the app's server: paying an exchange order's guarantee fee (Orders keeps the orders). Payments are
 * billing: each one answers unpaid unless a test set Store.payNext, which the next payment consumes. Without a card
 * (pay/payOrder: the credit payment of a user whose certification passed, else the fee off the balance), with a bound
 * card's SMS code (pay/getCode; its check is Wallet's pay/confirmCode, which hands an order's card here), and the
 * result page's answer (pay/orderResult). A paid side moves to 3 (to ship).
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import java.util.LinkedHashMap;
import java.util.Map;

final class Payments {
    private Payments() {
    }

    /** The orders waiting for a card's SMS code, by card number: {userId, orderNo}. */
    private static final Map<String, String[]> waiting = new LinkedHashMap<>();

    static void register(AppServer server) {
        Store store = server.store;

        // The fee without a card: vouched for by a passed certification (the credit payment), else taken off the
        // balance (AccountPayHelper), when the balance holds it. Still a payment: unpaid unless a test set it.
        server.route("pay/payOrder", r -> {
            Store.Order order = Orders.order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !"2".equals(order.status)) {
                return fail(order == null ? "订单不存在" : "订单无需支付");
            }
            Store.User user = store.user(order.userId);
            boolean credit = "2".equals(user.isCertification);
            double fee = Double.parseDouble(Orders.fee(amount(store, order)));
            if (!credit && Double.parseDouble(user.balanceS) < fee) {
                return fail("余额不足");
            } else if (!pay(store, order)) {
                return fail("支付失败，未扣款");
            }
            if (!credit) {
                // No balance row kind names an order fee: the balance alone changes.
                user.balanceS = Orders.money(Double.parseDouble(user.balanceS) - fee);
            }
            return ok(null);
        });

        // The SMS code for paying the order with one of the user's bound cards goes to the card's phone.
        server.route("pay/getCode", r -> {
            Store.Order order = Orders.order(store, r.get("userId"), r.get("orderNo"));
            Store.Card card = null;
            for (Store.Card mine : store.cards.getOrDefault(r.get("userId"), java.util.Collections.emptyList())) {
                if (mine.cartNum.equals(r.get("cartNumber"))) {
                    card = mine;
                }
            }
            if (order == null || !"2".equals(order.status) || card == null) {
                Map<String, Object> reply = fail(card == null ? "银行卡未绑定" : "订单无需支付");
                reply.put("code", "500");
                return reply;
            }
            waiting.put(card.cartNum, new String[]{order.userId, order.orderNo, card.phoneNumber});
            store.sendCode(card.phoneNumber);
            return ok(null);
        });

        server.route("pay/orderResult", r -> {
            Store.Order order = Orders.order(store, r.get("userId"), r.get("orderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            Store.Order other = Orders.other(store, order);
            Store.User me = store.user(order.userId);
            Store.User them = store.user(order.oppositeUserId);
            Store.Address address = Orders.address(store, order.userId, order.addressId);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("oppositeUserStatus", other.status);
            content.put("oppositeUserPhoneNum", them == null ? "" : them.loginId);
            content.put("money", amount(store, order));
            content.put("lastDays", "7天");
            content.put("ownUserName", address == null ? me.name : address.contactName);
            content.put("ownUserPhoneNum", address == null ? me.loginId : address.mobile);
            content.put("ownUserReceiverAddress", address == null ? ""
                    : address.province + address.city + address.area + address.address);
            content.put("ownPayTime", String.valueOf(order.createTime));
            content.put("ordersRefund", new java.util.ArrayList<>());
            return ok(content);
        });
    }

    /** The value of the goods the user gives: the guarantee the fee is taken from. */
    static String amount(Store store, Store.Order order) {
        return (String) Orders.products(store, order.changeOut).get("amount");
    }

    /** Settles the order's fee: paid only when a test set payNext (consumed); a paid side moves to 3. */
    static boolean pay(Store store, Store.Order order) {
        if (!store.payNext) {
            return false;
        }
        store.payNext = false;
        order.paid = true;
        order.payTime = System.currentTimeMillis();
        order.status = "3";
        return true;
    }

    /** Wallet's pay/confirmCode for a card waiting here: "50" paid, "10" not, "30" a wrong code; null if not waiting here. */
    static Map<String, Object> confirmCode(Store store, String cartNumber, String code) {
        String[] payment = waiting.get(cartNumber);
        if (payment == null) {
            return null;
        }
        if (!store.codeMatches(payment[2], code)) {
            Map<String, Object> reply = fail("验证码错误");
            reply.put("code", "30");
            return reply;
        }
        waiting.remove(cartNumber);
        store.codes.remove(payment[2]);
        Store.Order order = Orders.order(store, payment[0], payment[1]);
        if (order != null && "2".equals(order.status) && pay(store, order)) {
            Map<String, Object> reply = ok(null);
            reply.put("code", "50");
            return reply;
        }
        Map<String, Object> reply = fail("支付失败，银行未扣款");
        reply.put("code", "10");
        return reply;
    }
}
