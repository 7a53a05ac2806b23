/*
 * Stand-in of the app's server: membership payments, the wallet and bank cards, as utils.ApiUrls names them.
 * Member levels and their prices (member/level, with what the user's current level already paid deducted), the
 * member order (member/orderNo) paid by bank card (pay/cardBinding sends an SMS code to the card's phone,
 * pay/confirmCode checks it), by Alipay (pay/aliPay: the order string) or by WeChat (Detail's pay/wxPrepay), and its
 * result (pay/result). Payments are billing: a payment answers unpaid unless a test set Store.payNext; only a paid
 * order raises the level (and leaves a system message of type "6"). Banks (reference.json), card binding
 * (bank/bindCard, then the SMS code on pay/confirmCode, "10" bound) and the bound cards (bank/cardList). The wallet
 * (balance/myWallet), balance rows and withdrawals, paged, and a withdrawal (balance/withdrawDeposit, signed), which
 * takes the amount off the balance.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Wallet {
    private Wallet() {
    }

    /** A member order: who buys which level for how much, and its state ("1" unpaid, "0" failed, "2" paid). */
    private static class MemberOrder {
        String outTradeNo;
        Store.User user;
        String memberLevel;
        double price;
        double totalFee;
        String status = "1";
        long creatTime = System.currentTimeMillis();
        long overTime;
    }

    /** A card awaiting its SMS code: to bind (order null) or to pay a member order with. */
    private static class Pending {
        Store.Card card;
        MemberOrder order;
    }

    static void register(AppServer server) {
        Store store = server.store;
        Map<String, MemberOrder> orders = new LinkedHashMap<>();
        Map<String, Pending> pending = new LinkedHashMap<>();

        server.route("member/level", r -> {
            Store.User user = store.user(r.get("userId"));
            List<Map<String, Object>> levels = new ArrayList<>();
            for (JsonElement element : store.reference.getAsJsonArray("memberLevels")) {
                JsonObject level = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : level.keySet()) {
                    row.put(key, level.get(key).getAsString());
                }
                double money = level.get("money").getAsDouble();
                double paid = user == null ? 0 : paidFor(store, user, level.get("level").getAsInt());
                row.put("money", money);
                row.put("activityMoney", level.get("activityMoney").getAsDouble());
                row.put("historyMoney", paid);
                row.put("actualMoney", money - paid);
                levels.add(row);
            }
            return ok(levels);
        });

        // type: "0" bank card, "1" WeChat, "2" Alipay. The fee is the server's own price.
        server.route("member/orderNo", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            } else if (!r.get("memberLevel").matches("[1-3]")) {
                return fail("会员等级有误");
            }
            MemberOrder order = new MemberOrder();
            order.outTradeNo = "VIP" + System.currentTimeMillis() + (orders.size() + 1);
            order.user = user;
            order.memberLevel = r.get("memberLevel");
            order.price = levelPrice(store, Integer.parseInt(order.memberLevel));
            order.totalFee = order.price - paidFor(store, user, Integer.parseInt(order.memberLevel));
            orders.put(order.outTradeNo, order);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("outTradeNo", order.outTradeNo);
            content.put("totalFee", String.format("%.2f", order.totalFee));
            content.put("notifyUrl", "member/notify");
            return ok(content);
        });

        // Pay a member order with a bound card: an SMS code goes to the card's phone; content.cartNumber is the token.
        server.route("pay/cardBinding", r -> {
            MemberOrder order = orders.get(r.get("orderNo"));
            Store.Card card = card(store, r.get("userId"), r.get("cartNumber"));
            if (order == null || !"1".equals(order.status)) {
                return fail("订单不存在或已支付");
            } else if (card == null) {
                return fail("银行卡未绑定");
            }
            Pending payment = new Pending();
            payment.card = card;
            payment.order = order;
            String token = "T" + System.nanoTime();
            pending.put(token, payment);
            store.sendCode(card.phoneNumber);
            return ok(Collections.singletonMap("cartNumber", token));
        });

        // The SMS code for a token: a card binding answers "10" bound; a payment "50" paid (only when a test set
        // payNext), else "10" unpaid. "30" a wrong code. An order's card payment (Payments' pay/getCode) is checked there.
        server.route("pay/confirmCode", r -> {
            Pending waiting = pending.get(r.get("cartNumber"));
            Map<String, Object> order = Payments.confirmCode(store, r.get("cartNumber"), r.get("idCode"));
            if (waiting == null && order != null) {
                return order;
            } else if (waiting == null) {
                return fail("请重新获取验证码");
            } else if (!store.codeMatches(waiting.card.phoneNumber, r.get("idCode"))) {
                Map<String, Object> reply = fail("验证码错误");
                reply.put("code", "30");
                return reply;
            }
            pending.remove(r.get("cartNumber"));
            store.codes.remove(waiting.card.phoneNumber);
            Map<String, Object> reply;
            if (waiting.order == null) {
                store.cards.computeIfAbsent(waiting.card.userId, id -> new ArrayList<>()).add(waiting.card);
                reply = ok(null);
                reply.put("code", "10");
                reply.put("msg", "绑定成功");
            } else if (pay(store, waiting.order)) {
                reply = ok(null);
                reply.put("code", "50");
                reply.put("msg", "支付成功");
            } else {
                reply = fail("支付失败，银行未扣款");
                reply.put("code", "10");
            }
            return reply;
        });

        // Alipay's order string; the Alipay app (PayTask) says whether it was paid.
        server.route("pay/aliPay", r -> {
            MemberOrder order = orders.get(r.get("orderNo"));
            Map<String, Object> fee = OrdersMore.aliPay(store, r.get("orderNo"), r.get("totalFee"));
            if (order == null && fee != null) {
                return fee;
            } else if (order == null || !"1".equals(order.status)) {
                return fail("订单不存在或已支付");
            }
            String orderString = "app_id=standin&biz_content={\"out_trade_no\":\"" + order.outTradeNo
                    + "\",\"total_amount\":\"" + String.format("%.2f", order.totalFee) + "\"}&method=alipay.trade.app.pay";
            return ok(Collections.singletonMap("alipay_return", orderString));
        });

        server.route("pay/result", r -> {
            MemberOrder order = orders.get(r.get("outTradeNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("status", order.status);
            content.put("overTime", order.overTime);
            content.put("creatTime", order.creatTime);
            content.put("memberLevel", order.memberLevel);
            content.put("price", String.format("%.2f", order.price));
            content.put("totalFee", order.totalFee);
            content.put("outTradeNo", order.outTradeNo);
            return ok(content);
        });

        server.route("bank/list", r -> ok(store.reference.getAsJsonArray("banks")));

        // The card must be the verified user's, in the user's own name and ID; the code goes to the card's phone.
        server.route("bank/bindCard", r -> {
            Store.User user = store.user(r.get("userId"));
            JsonObject bank = null;
            for (JsonElement element : store.reference.getAsJsonArray("banks")) {
                if (element.getAsJsonObject().get("issueBankId").getAsString().equals(r.get("bankID"))) {
                    bank = element.getAsJsonObject();
                }
            }
            if (user == null || !"0".equals(user.isAuthen)) {
                return fail("请先实名认证");
            } else if (!user.realName.equals(r.get("cartName")) || !user.idcard.equalsIgnoreCase(r.get("idCart"))) {
                return fail("持卡人须为认证本人");
            } else if (bank == null) {
                return fail("请选择银行");
            } else if (!r.get("cartNumber").matches("\\d{16,19}") || !r.get("phoneNumber").matches("1\\d{10}")) {
                return fail("卡号或手机号有误");
            } else if (card(store, user.userId, r.get("cartNumber")) != null) {
                return fail("该银行卡已绑定");
            }
            Pending binding = new Pending();
            binding.card = new Store.Card();
            binding.card.id = String.valueOf(System.nanoTime());
            binding.card.userId = user.userId;
            binding.card.bankName = bank.get("bankName").getAsString();
            binding.card.issueBankid = bank.get("issueBankId").getAsString();
            binding.card.pictureUrl = bank.get("bankPicture").getAsString();
            binding.card.cartNum = r.get("cartNumber");
            binding.card.phoneNumber = r.get("phoneNumber");
            binding.card.hostName = user.realName;
            binding.card.txsnBinding = "B" + binding.card.id;
            String token = "T" + System.nanoTime();
            pending.put(token, binding);
            store.sendCode(binding.card.phoneNumber);
            return ok(Collections.singletonMap("cartNumber", token));
        });

        server.route("bank/cardList", r ->
                ok(store.cards.getOrDefault(r.get("userId"), Collections.emptyList())));

        // The balance, the latest rows, what was withdrawn, and the users who earned most.
        server.route("balance/myWallet", r -> {
            Store.User user = store.user(r.get("appUserId"));
            if (user == null) {
                return fail("用户不存在");
            }
            List<Store.BalanceRow> rows = store.balanceRows.getOrDefault(user.userId, Collections.emptyList());
            double withdrawn = 0;
            for (Store.Withdrawal withdrawal : store.withdrawals.getOrDefault(user.userId, Collections.emptyList())) {
                withdrawn += Double.parseDouble(withdrawal.price);
            }
            List<Map<String, Object>> latest = new ArrayList<>();
            for (Store.BalanceRow row : rows.subList(0, Math.min(rows.size(), 4))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("detail", row.detail);
                item.put("createTime", row.createTime);
                item.put("price", String.format("%.2f", row.price));
                latest.add(item);
            }
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Store.User other : store.users.values()) {
                double earned = 0;
                for (Store.BalanceRow row : store.balanceRows.getOrDefault(other.userId, Collections.emptyList())) {
                    earned += row.price > 0 && !"6".equals(row.detail) ? row.price : 0;
                }
                if (earned > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("loginId", other.loginId);
                    item.put("totalPrice", earned);
                    rank.add(item);
                }
            }
            rank.sort((a, b) -> Double.compare((Double) b.get("totalPrice"), (Double) a.get("totalPrice")));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("balance", user.balanceS);
            content.put("totalWithdrawDeposit", String.format("%.2f", withdrawn));
            content.put("balanceList", latest);
            content.put("moneyRanklist", rank.subList(0, Math.min(rank.size(), 10)));
            return ok(content);
        });

        server.route("balance/getBalanceListByUserId", r ->
                ok(page(store.balanceRows.getOrDefault(r.get("appUserId"), Collections.emptyList()), r, "balanceList")));

        server.route("balance/getWithdrawDepositList", r ->
                ok(page(store.withdrawals.getOrDefault(r.get("appUserId"), Collections.emptyList()), r, "withdrawDepositList")));

        // To a bound card and its branch, or to an Alipay account; signed as the app signs it.
        server.route("balance/withdrawDeposit", r -> {
            Store.User user = store.user(r.get("userId"));
            String sign = Accounts.md5("bankBranchName=" + r.get("bankBranchName") + "&bankCart=" + r.get("bankCart")
                    + "&money=" + r.get("money") + "&userId=" + r.get("userId") + "&zfbNumber=" + r.get("zfbNumber")
                    + "&key=" + Accounts.SIGN_KEY);
            if (!sign.equals(r.get("sign"))) {
                return fail("签名错误");
            } else if (user == null) {
                return fail("用户不存在");
            } else if (!"0".equals(user.isAuthen) || user.level < 1) {
                return fail("请先实名认证并成为会员");
            } else if (!r.get("money").matches("\\d+(\\.\\d{1,2})?")) {
                return fail("金额有误");
            }
            double money = Double.parseDouble(r.get("money"));
            boolean toCard = !r.get("bankCart").isEmpty();
            if (money < 20 || money > Double.parseDouble(user.balanceS)) {
                return fail("提现金额须在20元与余额之间");
            } else if (toCard ? card(store, user.userId, r.get("bankCart")) == null || r.get("bankBranchName").isEmpty()
                    : !r.get("zfbNumber").matches("1\\d{10}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return fail(toCard ? "银行卡或支行有误" : "支付宝账号有误");
            }
            Store.Withdrawal withdrawal = new Store.Withdrawal();
            withdrawal.price = String.format("%.2f", money);
            withdrawal.account = toCard ? r.get("bankCart") : r.get("zfbNumber");
            withdrawal.bankBranchName = r.get("bankBranchName");
            store.withdrawals.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, withdrawal);
            store.addBalance(user, "1", -money);
            return ok(null);
        });
    }

    /**
     * Settles a member order: paid only when a test set payNext (consumed); then the level is raised for a year and
     * the user gets a system message of it.
     */
    private static boolean pay(Store store, MemberOrder order) {
        order.overTime = System.currentTimeMillis();
        if (!store.payNext) {
            order.status = "0";
            return false;
        }
        store.payNext = false;
        order.status = "2";
        Store.User user = order.user;
        long from = Math.max(System.currentTimeMillis(), user.memberEndTime);
        user.memberEndTime = from + 365L * 24 * 3600_000L;
        user.level = Math.max(user.level, Integer.parseInt(order.memberLevel));
        // The user's system message of it: type "6", the order number in source (a tap shows the order's result).
        Store.Message message = store.addMessage(user.userId, "5");
        message.title = "会员消息";
        message.description = "会员订单" + order.outTradeNo + "支付成功";
        message.type = "6";
        message.source = order.outTradeNo;
        return true;
    }

    private static double levelPrice(Store store, int level) {
        for (JsonElement element : store.reference.getAsJsonArray("memberLevels")) {
            if (element.getAsJsonObject().get("level").getAsInt() == level) {
                return element.getAsJsonObject().get("money").getAsDouble();
            }
        }
        return 0;
    }

    /** What a member already paid towards a higher level: the price of the level held, while it lasts. */
    private static double paidFor(Store store, Store.User user, int level) {
        boolean current = user.memberEndTime > System.currentTimeMillis();
        return current && user.level >= 1 && user.level < level ? levelPrice(store, user.level) : 0;
    }

    private static Store.Card card(Store store, String userId, String cartNum) {
        for (Store.Card card : store.cards.getOrDefault(userId, Collections.emptyList())) {
            if (card.cartNum.equals(cartNum)) {
                return card;
            }
        }
        return null;
    }

    /** Pages from pageNumber 0, pageSize rows, with totalPage. */
    private static Map<String, Object> page(List<?> rows, AppServer.Request r, String name) {
        int size = r.get("pageSize").matches("\\d+") ? Math.max(1, Integer.parseInt(r.get("pageSize"))) : 10;
        int index = r.get("pageNumber").matches("\\d+") ? Integer.parseInt(r.get("pageNumber")) : 0;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("totalPage", (rows.size() + size - 1) / size);
        content.put(name, rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size)));
        return content;
    }
}
