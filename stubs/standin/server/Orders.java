/*
 * Stand-in of the app's server: the exchange cart and the exchange orders between two users, computed from what the
 * Store holds. cart/delete (Store.carts: a line's id is its owner's userId and the itemId, as Club's cart/getCarts lists
 * them), order/confirmInfo|changeOut|changeDetail|itemConfirm (the goods in, from
 * order/startConfirm, and out, the user's own goods on sale) and order/submit, which makes an order of two sides
 * (Store.Order, one per user, the same orderNo). Then: the order list by tab and its counts (order/list,
 * cms/app/orderCount), the detail (order/detail, one answer for every detail bean; WorkOrders answers work orders),
 * reasons, refuse (or cancel), delete,
 * remind (a push to the other user), the reply with an address (order/submitAddress), the check before paying
 * (order/checkTimeout), shipping (order/deliver), tracking (logisc/getOrderLogList), receipt (order/confirmReceipt) and,
 * once both received, each paid side's guarantee less the fee back to the balance (order/refund).
 * Each side's status: 1 to answer, 2 to pay, 3 paid (to ship), 4 shipped (to receive), 6 received, 8 closed.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private Orders() {
    }

    private static int nextOrder = 1;

    static void register(AppServer server) {
        Store store = server.store;
        // The goods each user gives in the exchange being confirmed, by userId, then the other user: "itemId:count|...".
        Map<String, Map<String, String>> outs = new LinkedHashMap<>();

        // shopcartIds "id,id": the lines go.
        server.route("cart/delete", r -> {
            int removed = 0;
            for (String id : r.get("shopcartIds").split(",")) {
                String[] line = cartLine(store, id);
                if (line != null) {
                    store.carts.get(id.substring(0, id.indexOf('_'))).remove(line);
                    removed++;
                }
            }
            return removed > 0 ? ok(null) : fail("换物车商品不存在");
        });

        server.route("order/confirmInfo", r -> {
            if (store.user(r.get("userId")) == null || store.user(r.get("oppositeUserId")) == null) {
                return fail("用户不存在");
            }
            return ok(confirmContent(store, r.get("userId"), r.get("oppositeUserId"), outs));
        });

        // changeOut "itemId:count:price|...": the user's own goods on sale, given for the other user's.
        server.route("order/changeOut", r -> {
            String checked = checkGoods(store, r.get("changeOut"), r.get("userId"));
            if (checked == null) {
                return fail("请选择换出商品");
            }
            outs.computeIfAbsent(r.get("userId"), id -> new LinkedHashMap<>()).put(r.get("oppositeUserId"), checked);
            return ok(confirmContent(store, r.get("userId"), r.get("oppositeUserId"), outs));
        });

        // The counts edited on the confirm screen, for both lists.
        server.route("order/changeDetail", r -> {
            String in = checkGoods(store, r.get("changeIn"), r.get("oppositeUserId"));
            String out = checkGoods(store, r.get("changeOut"), r.get("userId"));
            if (in == null || out == null) {
                return fail("商品不存在或库存不足");
            }
            store.confirms.computeIfAbsent(r.get("userId"), id -> new LinkedHashMap<>()).put(r.get("oppositeUserId"), in);
            outs.computeIfAbsent(r.get("userId"), id -> new LinkedHashMap<>()).put(r.get("oppositeUserId"), out);
            return ok(confirmContent(store, r.get("userId"), r.get("oppositeUserId"), outs));
        });

        // One of the goods out is taken off.
        server.route("order/itemConfirm", r -> {
            Map<String, String> mine = outs.getOrDefault(r.get("userId"), Collections.emptyMap());
            String out = mine.getOrDefault(r.get("oppositeUserId"), "");
            StringBuilder left = new StringBuilder();
            for (String line : out.split("\\|")) {
                if (!line.isEmpty() && !line.split(":")[0].equals(r.get("itemId"))) {
                    left.append(line).append('|');
                }
            }
            if (left.length() == out.length()) {
                return fail("商品不存在");
            }
            mine.put(r.get("oppositeUserId"), left.toString());
            return ok(null);
        });

        // The order: the goods in (all of one other user), the goods out (the user's own), the address; buyId the cart lines it came from.
        server.route("order/submit", r -> {
            if (r.get("changeOutInfo").isEmpty() && !r.get("point").isEmpty()) {
                return OrdersMore.pointsOrder(store, r);
            }
            String userId = r.get("userId");
            String[] first = r.get("changeInInfo").split("\\|")[0].split(":");
            Store.Item wanted = store.items.get(first[0]);
            if (store.user(userId) == null || wanted == null) {
                return fail(wanted == null ? "请添加换入商品" : "用户不存在");
            }
            String in = checkGoods(store, r.get("changeInInfo"), wanted.userId);
            String out = checkGoods(store, r.get("changeOutInfo"), userId);
            if (in == null || out == null) {
                return fail("商品不存在或库存不足");
            }
            if (address(store, userId, r.get("addressId")) == null) {
                return fail("请选择收货地址");
            }
            String orderNo = "YW" + System.currentTimeMillis() + (nextOrder++);
            Store.Order mine = side(store, orderNo, userId, wanted.userId, "0", in, out);
            mine.addressId = r.get("addressId");
            side(store, orderNo, wanted.userId, userId, "1", out, in);
            for (String id : r.get("buyId").split(",")) {
                String[] line = cartLine(store, id);
                if (line != null && id.startsWith(userId + "_")) {
                    store.carts.get(userId).remove(line);
                }
            }
            store.confirms.getOrDefault(userId, new LinkedHashMap<>()).remove(wanted.userId);
            outs.getOrDefault(userId, new LinkedHashMap<>()).remove(wanted.userId);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orderNo", orderNo);
            return ok(content);
        });

        // The order tabs' counts (the item-count host's path).
        server.route("cms/app/orderCount", r -> {
            int[] counts = new int[9];
            int all = 0;
            for (Store.Order order : store.orders.getOrDefault(r.get("userId"), Collections.emptyList())) {
                if (!order.deleted) {
                    all++;
                    counts[Math.min(8, Integer.parseInt(order.status))]++;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("allOrderCount", all);
            content.put("waitAnswerCount", counts[1]);
            content.put("waitPayCount", counts[2]);
            content.put("waitSendGoodsCount", counts[3]);
            content.put("waitReceivingGoodsCount", counts[4]);
            content.put("successCount", counts[6]);
            content.put("closeCount", counts[7] + counts[8]);
            return ok(content);
        });

        // The user's orders of the tab's status ("0" all), newest first, paged; past the last page no content.
        server.route("order/list", r -> {
            if (r.get("pageSize").isEmpty()) {
                return WorkOrders.list(store, r);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Order order : store.orders.getOrDefault(r.get("userId"), Collections.emptyList())) {
                if (!order.deleted && ("0".equals(r.get("status")) || order.status.equals(r.get("status")))) {
                    rows.add(0, view(store, order));
                }
            }
            int size = Integer.parseInt(r.get("pageSize").isEmpty() ? "10" : r.get("pageSize"));
            int from = Integer.parseInt(r.get("pageIndex").isEmpty() ? "0" : r.get("pageIndex")) * size;
            if (from > 0 && from >= rows.size()) {
                return ok(null);
            }
            from = Math.min(rows.size(), from);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
            return ok(content);
        });

        server.route("order/detail", r -> {
            if (r.get("userId").isEmpty()) {
                return OrdersMore.detail(store, r.get("orderNo"));
            }
            if (store.workOrders.containsKey(r.get("orderNo"))) {
                return WorkOrders.detail(store, r);
            }
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            return order == null ? fail("订单不存在") : ok(view(store, order));
        });

        server.route("order/reasons", r -> {
            List<Map<String, String>> reasons = new ArrayList<>();
            for (JsonElement reason : store.reference.getAsJsonArray("refuseReasons")) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("name", reason.getAsString());
                reasons.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("dDetailList", reasons);
            return ok(content);
        });

        // Refusing (the answering user) or cancelling (the asking user), with a reason, before anything is shipped: closed for both.
        server.route("order/refuse", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || r.get("refuseReason").isEmpty()) {
                return fail(order == null ? "订单不存在" : "请选择原因");
            }
            Store.Order other = other(store, order);
            if (Integer.parseInt(order.status) > 3 || Integer.parseInt(other.status) > 3) {
                return fail("订单已发货，不能取消");
            }
            for (Store.Order side : new Store.Order[]{order, other}) {
                side.status = "8";
                side.refuseReason = r.get("refuseReason");
            }
            return ok(null);
        });

        // A done or closed order leaves the user's list (the other user keeps theirs).
        server.route("order/delete", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !order.status.matches("6|7|8|10")) {
                return fail(order == null ? "订单不存在" : "订单未完成，不能删除");
            }
            order.deleted = true;
            return ok(null);
        });

        // loginId: the user to remind; type 5 to answer, 6 to confirm, 7 to ship, 8 to receive.
        server.route("order/remind", r -> {
            Store.User user = store.userByPhone(r.get("loginId"));
            String[] texts = {"请及时回复订单", "请及时确认订单", "请及时发货", "请及时确认收货"};
            int type = r.get("type").matches("[5-8]") ? Integer.parseInt(r.get("type")) - 5 : -1;
            if (user == null || type < 0 || order(store, user.userId, r.get("orderNo")) == null) {
                return fail(user == null ? "用户不存在" : "订单不存在");
            }
            store.pushes.computeIfAbsent(user.userId, id -> new ArrayList<>()).add("订单" + r.get("orderNo") + "：" + texts[type]);
            return ok(new LinkedHashMap<>());
        });

        // The answering user's address: the order goes on to both paying their fee.
        server.route("order/submitAddress", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !"1".equals(order.actionType) || !"1".equals(order.status)) {
                return fail(order == null ? "订单不存在" : "订单已回复");
            }
            if (address(store, order.userId, r.get("addressId")) == null) {
                return fail("地址不能为空");
            }
            order.addressId = r.get("addressId");
            order.status = "2";
            other(store, order).status = "2";
            return ok(null);
        });

        // Shipping one's goods: once both paid, by a company from reference.json with its tracking number, or no
        // express (both empty).
        server.route("order/deliver", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            Store.Order other = order == null ? null : other(store, order);
            if (order == null || !"3".equals(order.status) || !other.status.matches("[346]")) {
                return fail(order == null ? "订单不存在" : "订单不能发货");
            }
            String code = r.get("logisticsCompanyCode");
            boolean known = false;
            for (JsonElement company : store.reference.getAsJsonArray("logisticsCompanies")) {
                known |= company.getAsJsonObject().get("type").getAsString().equals(code);
            }
            if (!code.isEmpty() && !known) {
                return fail("请选择快递公司");
            } else if (code.isEmpty() != r.get("logisticNumber").isEmpty()) {
                return fail("请填写快递单号");
            }
            // The goods sent leave the sender's stock.
            for (String line : order.changeOut.split("\\|")) {
                Store.Item item = store.items.get(line.split(":")[0]);
                if (item != null) {
                    item.stock = String.valueOf(Math.max(0, Integer.parseInt(item.stock) - Integer.parseInt(line.split(":")[1])));
                }
            }
            order.logisticsCode = code;
            order.logisticNumber = r.get("logisticNumber");
            order.deliverTime = System.currentTimeMillis();
            order.status = "4";
            Store.User them = store.user(order.oppositeUserId);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orderNo", order.orderNo);
            content.put("ownUserId", order.userId);
            content.put("ownUserStatus", order.status);
            content.put("oppositeUserId", order.oppositeUserId);
            content.put("oppositeUserStatus", other.status);
            content.put("oppositeUserPhoneNum", them == null ? "" : them.loginId);
            content.put("ownUserDeliverTime", String.valueOf(order.deliverTime));
            content.put("lastDays", "7天");
            content.put("ordersRefund", new ArrayList<>());
            return ok(content);
        });

        // Both parcels: "own" the one this user sent, "opp" the one coming; signed for once its receiver confirmed.
        server.route("logisc/getOrderLogList", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null) {
                return fail("订单不存在");
            }
            Store.Order other = other(store, order);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("ownLogis", shipment(store, order, "own", "6".equals(other.status)));
            content.put("oppLogis", shipment(store, other, "opp", "6".equals(order.status)));
            return ok(content);
        });

        // Receipt of the other user's parcel (both shipped): this side is done; both done, the order is.
        server.route("order/confirmReceipt", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !"4".equals(order.status) || !other(store, order).status.matches("[46]")) {
                return fail(order == null ? "订单不存在" : "对方尚未发货");
            }
            order.status = "6";
            order.receiveTime = System.currentTimeMillis();
            return ok(receipt(store, order));
        });

        // The guarantee back to a paid side of a done order (the app asks for it when it shows the done receipt), once.
        server.route("order/refund", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !"6".equals(order.status) || !"6".equals(other(store, order).status)) {
                return fail("订单未完成");
            } else if (!order.paid || !refund(store, order).equals(r.get("amount"))) {
                return fail("退款金额有误");
            }
            order.paid = false;
            // Kind "6": money gone back the way it came.
            store.addBalance(store.user(order.userId), "6", Double.parseDouble(r.get("amount")));
            Complaints.refunded(store, order, r.get("refundRemark"), Double.parseDouble(r.get("amount")));
            return ok(null);
        });

        // The detail screen's pay button: code 0 while the order waits for this user's fee.
        server.route("order/checkStatus", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !"2".equals(order.status)) {
                return fail(order == null ? "订单不存在" : "订单状态已变化");
            }
            return ok(null);
        });

        // Before paying: 0 the order may be paid, 1 it is not waiting for this user's fee, 2 goods gone, 3 too few in stock.
        server.route("order/checkTimeout", r -> {
            Store.Order order = order(store, r.get("userId"), r.get("orderNo"));
            if (order == null || !"2".equals(order.status)) {
                return order == null ? fail("订单不存在") : code("1", "订单超时");
            }
            for (String goods : new String[]{order.changeIn, order.changeOut}) {
                for (String line : goods.split("\\|")) {
                    Store.Item item = store.items.get(line.split(":")[0]);
                    if (item == null || !"1".equals(item.status)) {
                        return code("2", "订单商品不存在");
                    }
                    if (Integer.parseInt(line.split(":")[1]) > Integer.parseInt(item.stock)) {
                        return code("3", "库存不足");
                    }
                }
            }
            return ok(null);
        });
    }

    /** The receipt answer (ConfrimBean): both sides' states and, once both received, each paid side's guarantee back. */
    private static Map<String, Object> receipt(Store store, Store.Order order) {
        Store.Order other = other(store, order);
        Store.User them = store.user(order.oppositeUserId);
        boolean done = "6".equals(order.status) && "6".equals(other.status);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", order.orderNo);
        content.put("ownUserId", order.userId);
        content.put("ownUserStatus", order.status);
        content.put("oppositeUserId", order.oppositeUserId);
        content.put("oppositeUserStatus", other.status);
        content.put("ownUserTakeDeliverTime", String.valueOf(System.currentTimeMillis()));
        content.put("lastDays", "7天");
        content.put("phonenum", them == null ? "" : them.loginId);
        content.put("refundMoneyOwn", done ? refund(store, order) : "0.00");
        content.put("refundMoneyOpposite", done ? refund(store, other) : "0.00");
        content.put("transactionNoOwn", "P" + order.orderNo + order.userId);
        content.put("transactionNoOpposite", "P" + other.orderNo + other.userId);
        return content;
    }

    /** What a side gets back when the exchange is done: its guarantee less the fee, if it paid and has not had it. */
    private static String refund(Store store, Store.Order order) {
        if (!order.paid) {
            return "0.00";
        }
        String amount = (String) products(store, order.changeOut).get("amount");
        return money(Math.max(0, Double.parseDouble(amount) - Double.parseDouble(fee(amount))));
    }

    /** A side's shipment and its trace, as the tracking bean reads it ("own"/"opp" fields). */
    private static Map<String, Object> shipment(Store store, Store.Order order, String prefix, boolean received) {
        Map<String, Object> detail = new LinkedHashMap<>();
        JsonElement company = null;
        for (JsonElement element : store.reference.getAsJsonArray("logisticsCompanies")) {
            if (element.getAsJsonObject().get("type").getAsString().equals(order.logisticsCode)) {
                company = element;
            }
        }
        Store.Item first = store.items.get(order.changeOut.split(":")[0]);
        detail.put("itemName", first == null ? "" : first.name);
        detail.put("itemPic", first == null ? "" : first.defaultImg);
        detail.put("logicNum", order.logisticNumber);
        detail.put("comName", company == null ? "" : company.getAsJsonObject().get("name").getAsString());
        detail.put("logicTel", company == null ? "" : company.getAsJsonObject().get("tel").getAsString());
        List<Map<String, String>> trace = new ArrayList<>();
        if (order.deliverTime > 0) {
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.deliverTime));
            trace.add(Map.of("status", received ? "已签收" : "已发货，运输中", "time", day));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("deliverystatus", order.deliverTime == 0 ? "" : received ? "3" : "1");
        info.put("list", trace);
        Map<String, Object> side = new LinkedHashMap<>();
        side.put(prefix + "LogisDetail", detail);
        side.put(prefix + "LogisInfo", info);
        return side;
    }

    static Map<String, Object> code(String code, String msg) {
        Map<String, Object> reply = fail(msg);
        reply.put("code", code);
        return reply;
    }

    static String[] cartLine(Store store, String shopcartId) {
        int cut = shopcartId.indexOf('_');
        if (cut < 0) {
            return null;
        }
        for (String[] line : store.carts.getOrDefault(shopcartId.substring(0, cut), Collections.emptyList())) {
            if (line[0].equals(shopcartId.substring(cut + 1))) {
                return line;
            }
        }
        return null;
    }

    /** "itemId:count[:price]|..." of the owner's goods on sale, each count within stock: "itemId:count|..."; null if not. */
    static String checkGoods(Store store, String goods, String owner) {
        StringBuilder checked = new StringBuilder();
        for (String line : goods.split("\\|")) {
            if (line.isEmpty()) {
                continue;
            }
            String[] part = line.split(":");
            Store.Item item = store.items.get(part[0]);
            if (item == null || !item.userId.equals(owner) || !"1".equals(item.status) || part.length < 2
                    || !part[1].matches("[1-9][0-9]*") || Integer.parseInt(part[1]) > Integer.parseInt(item.stock)) {
                return null;
            }
            checked.append(part[0]).append(':').append(part[1]).append('|');
        }
        return checked.length() == 0 ? null : checked.toString();
    }

    private static Map<String, Object> confirmContent(Store store, String userId, String oppositeUserId,
                                                      Map<String, Map<String, String>> outs) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("changeIn", products(store, store.confirms.getOrDefault(userId, Collections.emptyMap()).getOrDefault(oppositeUserId, "")));
        content.put("changeOut", products(store, outs.getOrDefault(userId, Collections.emptyMap()).getOrDefault(oppositeUserId, "")));
        return content;
    }

    /** The goods of "itemId:count|..." as the order beans read them: products, count and amount. */
    static Map<String, Object> products(Store store, String goods) {
        List<Map<String, Object>> products = new ArrayList<>();
        int count = 0;
        double amount = 0;
        for (String line : goods.split("\\|")) {
            String[] part = line.split(":");
            Store.Item item = store.items.get(part[0]);
            if (item == null || part.length < 2) {
                continue;
            }
            int n = Integer.parseInt(part[1]);
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("productNo", item.itemId);
            product.put("productName", item.name);
            product.put("pic", item.defaultImg);
            product.put("price", item.price);
            product.put("stock", item.stock);
            product.put("minExchangeCount", item.minExchangeCount);
            product.put("changeNum", n);
            product.put("totalPrice", money(n * Double.parseDouble(item.price)));
            products.add(product);
            count += n;
            amount += n * Double.parseDouble(item.price);
        }
        Map<String, Object> side = new LinkedHashMap<>();
        side.put("products", products);
        side.put("count", String.valueOf(count));
        side.put("amount", money(amount));
        return side;
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    /** The guarantee fee of goods of this value: ¥2 below ¥1000, else 0.2%. */
    static String fee(String amount) {
        double value = Double.parseDouble(amount);
        return money(value < 1000 ? 2 : value * 0.002);
    }

    static Store.Order side(Store store, String orderNo, String userId, String oppositeUserId, String actionType,
                                    String in, String out) {
        Store.Order order = new Store.Order();
        order.orderNo = orderNo;
        order.status = "1";
        order.userId = userId;
        order.oppositeUserId = oppositeUserId;
        order.actionType = actionType;
        order.changeIn = in;
        order.changeOut = out;
        Store.Item first = store.items.get(in.split(":")[0]);
        order.itemName = first == null ? "" : first.name;
        store.orders.computeIfAbsent(userId, id -> new ArrayList<>()).add(order);
        return order;
    }

    static Store.Order order(Store store, String userId, String orderNo) {
        for (Store.Order order : store.orders.getOrDefault(userId, Collections.emptyList())) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    static Store.Order other(Store store, Store.Order order) {
        return order(store, order.oppositeUserId, order.orderNo);
    }

    static Store.Address address(Store store, String userId, String addressId) {
        for (Store.Address address : store.addresses.getOrDefault(userId, Collections.emptyList())) {
            if (address.addressId.equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    private static String line(Store.Address address) {
        return address == null ? "" : address.contactName + ";" + address.mobile + ";"
                + address.province + address.city + address.area + address.address;
    }

    /** One side of an order as the list row and every detail bean read it (changOut is the beans' spelling). */
    static Map<String, Object> view(Store store, Store.Order order) {
        Store.Order other = other(store, order);
        Store.User me = store.user(order.userId);
        Store.User them = store.user(order.oppositeUserId);
        Map<String, Object> in = products(store, order.changeIn);
        Map<String, Object> out = products(store, order.changeOut);
        for (Object[] side : new Object[][]{{in, them}, {out, me}}) {
            Store.User user = (Store.User) side[1];
            Map<String, Object> goods = (Map<String, Object>) side[0];
            goods.put("userId", user == null ? "" : user.userId);
            // The phone the app reminds, on either side: the other user's.
            goods.put("loginId", them == null ? "" : them.loginId);
            goods.put("userName", user == null ? "" : user.name);
            goods.put("userLevel", user == null ? "0" : String.valueOf(user.level));
        }
        Store.Address mine = address(store, order.userId, order.addressId);
        Store.Address theirs = other == null ? null : address(store, other.userId, other.addressId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("orderNo", order.orderNo);
        view.put("status", order.status);
        view.put("oppositeStatus", other == null ? order.status : other.status);
        view.put("actionType", order.actionType);
        view.put("paymentStatus", order.paid ? "1" : "0");
        view.put("oppositeUserId", order.oppositeUserId);
        view.put("changeIn", in);
        view.put("changOut", out);
        view.put("changeOut", out);
        view.put("exchangeDetail", in);
        view.put("chargeFee", fee((String) out.get("amount")));
        view.put("createTime", order.createTime);
        view.put("requestTime", String.valueOf(order.createTime));
        view.put("responseCountDown", "24小时");
        view.put("payCountDown", "24小时");
        view.put("receiverAddress", line(mine));
        view.put("oppReceiverAddress", line(theirs));
        if (mine != null) {
            view.put("address", mine);
        }
        if (theirs != null) {
            view.put("oppositeAddress", theirs);
        }
        view.put("payTime", order.payTime == 0 ? "" : String.valueOf(order.payTime));
        view.put("deliverTime", order.deliverTime == 0 ? "" : String.valueOf(order.deliverTime));
        view.put("receiveTime", order.receiveTime == 0 ? "" : String.valueOf(order.receiveTime));
        // The first news of the parcel coming to this user: the other user's shipment.
        boolean sent = other != null && other.deliverTime > 0;
        Map<String, String> news = new LinkedHashMap<>();
        news.put("logisticsMsg", !sent ? "" : "6".equals(order.status) ? "已签收" : "已发货，运输中");
        news.put("logisticsTime", !sent ? ""
                : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(other.deliverTime)));
        view.put("firstNewLogis", news);
        view.put("refuseReason", order.refuseReason);
        view.put("logisticnumber", order.logisticNumber);
        view.put("isComplain", order.afterSale ? "1" : "0");
        view.put("isDeleted", order.deleted ? "1" : "0");
        return view;
    }
}
