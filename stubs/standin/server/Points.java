/*
 * Stand-in of the app's server: the points endpoints of net/api/ScoreApi (the score rules and the user's points,
 * the points entries, the points shop's items and their exchange with its sign checked, the exchange orders with
 * their logistics and receipt) and the invited members list (utils.ApiUrls.MEMBER_LIST_URL). The shop's items come
 * from reference.json (scoreItems, their stock kept there); entries and orders are kept in the store.
 * Members: the users whose parentId is the user.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Points {
    private static int nextOrderId = 700001;

    private Points() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // The rules the user earns points by, with the user's points.
        server.route("score/ruleList", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> rules = new ArrayList<>();
            int id = 1;
            for (JsonElement element : store.reference.getAsJsonArray("scoreRules")) {
                JsonObject rule = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id++);
                row.put("isDelete", 0);
                row.put("name", rule.get("name").getAsString());
                row.put("score", rule.get("score").getAsInt());
                row.put("type", rule.get("type").getAsString());
                rules.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userScore", user.score);
            content.put("ruleList", rules);
            return ok(content);
        });

        // The user's points entries, newest first, a page at a time.
        server.route("score/getScoreList", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            return ok(page(store.scoreRows.getOrDefault(r.get("userId"), Collections.emptyList()), r, "scoreList"));
        });

        // The shop's items, a page at a time.
        server.route("score/getScoreItemList", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : store.reference.getAsJsonArray("scoreItems")) {
                items.add(item.getAsJsonObject());
            }
            return ok(page(items, r, "scoreItemList"));
        });

        // One item for a user: status "1" the user may exchange it (in stock and points enough), "0" not.
        server.route("score/getScoreItemDetail", r -> {
            Store.User user = store.user(r.get("userId"));
            JsonObject item = item(store, r.get("itemId"));
            if (user == null || item == null) {
                return fail(user == null ? "用户不存在" : "商品不存在");
            }
            int stock = item.get("stock").getAsInt();
            int exchangeScore = item.get("exchangeScore").getAsInt();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("itemId", item.get("itemId").getAsString());
            content.put("name", item.get("name").getAsString());
            content.put("description", item.get("description").getAsString());
            content.put("unitName", item.get("unitName").getAsString());
            content.put("exchangeScore", exchangeScore);
            content.put("stock", stock);
            content.put("userScore", Double.parseDouble(user.score));
            content.put("status", stock > 0 && Integer.parseInt(user.score) >= exchangeScore ? "1" : "0");
            Map<String, String> image = new LinkedHashMap<>();
            image.put("isMain", "0");
            image.put("url", item.get("picUrl").getAsString());
            content.put("imgList", Collections.singletonList(image));
            return ok(content);
        });

        // An exchange: signed; the total is count times the item's points; the user's points and the stock go down.
        server.route("score/submitScoreOrder", r -> {
            Store.User user = store.user(r.get("userId"));
            JsonObject item = item(store, r.get("itemId"));
            String sign = Accounts.md5("addressId=" + r.get("addressId") + "&exchangeScore=" + r.get("exchangeScore")
                    + "&itemCount=" + r.get("itemCount") + "&itemId=" + r.get("itemId") + "&payType=" + r.get("payType")
                    + "&userId=" + r.get("userId") + "&key=" + Accounts.SIGN_KEY);
            if (!sign.equals(r.get("sign"))) {
                return fail("签名错误");
            } else if (user == null || item == null) {
                return fail(user == null ? "用户不存在" : "商品不存在");
            }
            Store.Address address = null;
            for (Store.Address each : store.addresses.getOrDefault(user.userId, Collections.emptyList())) {
                if (each.addressId.equals(r.get("addressId"))) {
                    address = each;
                }
            }
            int count = r.get("itemCount").matches("\\d{1,6}") ? Integer.parseInt(r.get("itemCount")) : 0;
            int unit = item.get("exchangeScore").getAsInt();
            int stock = item.get("stock").getAsInt();
            if (address == null) {
                return fail("请添加收货地址");
            } else if (count < 1 || count > stock) {
                return fail("库存不足");
            } else if (!String.valueOf(unit * count).equals(r.get("exchangeScore"))) {
                return fail("兑换积分不符");
            } else if (Integer.parseInt(user.score) < unit * count) {
                return fail("您的积分不足");
            }
            item.addProperty("stock", stock - count);
            store.addScore(user, "兑换" + item.get("name").getAsString(), "1024", -unit * count);
            Store.ScoreOrder order = new Store.ScoreOrder();
            order.orderId = String.valueOf(nextOrderId++);
            order.orderNo = "JF" + order.orderId;
            order.userId = user.userId;
            order.itemId = item.get("itemId").getAsString();
            order.itemName = item.get("name").getAsString();
            order.picUrl = item.get("picUrl").getAsString();
            order.itemCount = String.valueOf(count);
            order.unitScore = String.valueOf(unit);
            order.exchangeScore = String.valueOf(unit * count);
            order.receiveName = address.contactName;
            order.receivePhone = address.mobile.isEmpty() ? address.phone : address.mobile;
            order.address = address.province + address.city + address.area + address.address;
            store.scoreOrders.put(order.orderId, order);
            return ok(Collections.singletonMap("createTime", order.createTime));
        });

        // The user's exchange orders, newest first.
        server.route("score/getScoreOrderList", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            List<Store.ScoreOrder> orders = new ArrayList<>();
            for (Store.ScoreOrder order : store.scoreOrders.values()) {
                if (order.userId.equals(r.get("userId"))) {
                    orders.add(0, order);
                }
            }
            return ok(page(orders, r, "scoreOrderList"));
        });

        server.route("score/getScoreOrderDetali", r -> {
            Store.ScoreOrder order = store.scoreOrders.get(r.get("orderId"));
            return order == null ? fail("订单不存在") : ok(order);
        });

        // Receipt of a shipped order.
        server.route("score/takeDeliveryOfGoods", r -> {
            Store.ScoreOrder order = store.scoreOrders.get(r.get("orderId"));
            if (order == null) {
                return fail("订单不存在");
            } else if (!"1".equals(order.status)) {
                return fail("订单未发货");
            }
            order.status = "2";
            order.receiveTime = String.valueOf(System.currentTimeMillis());
            return ok(order);
        });

        // The logistics of a shipped order: its company and number, sent and (once received) signed for.
        server.route("logisc/getScoreOrderLogList", r -> {
            Store.ScoreOrder order = store.scoreOrders.get(r.get("orderId"));
            if (order == null || !order.orderNo.equals(r.get("orderNo"))) {
                return fail("订单不存在");
            } else if (order.logisticsId.isEmpty()) {
                return fail("暂无物流信息");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            Map<String, Object> info = new LinkedHashMap<>();
            for (JsonElement company : store.reference.getAsJsonArray("logisticsCompanies")) {
                if (company.getAsJsonObject().get("type").getAsString().equals(order.logisticsId)) {
                    detail.put("comName", company.getAsJsonObject().get("name").getAsString());
                    detail.put("logicTel", company.getAsJsonObject().get("tel").getAsString());
                }
            }
            detail.put("comNum", order.logisticsId);
            detail.put("logicNum", order.logisticsNumber);
            detail.put("creatTime", order.shipTime);
            detail.put("itemName", order.itemName);
            detail.put("itemPic", order.picUrl);
            detail.put("itemCount", order.itemCount);
            detail.put("orderNo", order.orderNo);
            detail.put("userId", order.userId);
            detail.put("status", Integer.parseInt(order.status));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, String>> list = new ArrayList<>();
            if ("2".equals(order.status)) {
                list.add(track("已签收", format.format(new Date(Long.parseLong(order.receiveTime)))));
            }
            list.add(track("卖家已发货", format.format(new Date(order.shipTime))));
            info.put("number", order.logisticsNumber);
            info.put("type", order.logisticsId);
            info.put("deliverystatus", "2".equals(order.status) ? "3" : "1");
            info.put("issign", "2".equals(order.status) ? "1" : "0");
            info.put("list", list);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("LogisDetail", detail);
            content.put("LogisInfo", info);
            return ok(content);
        });

        // The members the user invited (parentId the user), by tab (type "0" all, "1" never paid, "2" valid, "3"
        // expired), joined in the last 7, 30, 90 or 365 days (timeTag "1" to "4") and by keyword; with their count
        // and what the listed members paid for the levels they hold.
        server.route("user/memberList", r -> {
            if (store.user(r.get("inviteUserId")) == null) {
                return fail("用户不存在");
            }
            int[] days = {0, 7, 30, 90, 365};
            int tag = r.get("timeTag").matches("[1-4]") ? Integer.parseInt(r.get("timeTag")) : 0;
            String keyWord = r.get("keyWord");
            List<Map<String, Object>> members = new ArrayList<>();
            double totalPrice = 0;
            for (Store.User user : store.users.values()) {
                String overTime = user.level == 0 ? "0" : user.memberEndTime < System.currentTimeMillis() ? "1" : "2";
                String tab = r.get("type");
                String wanted = tab.equals("1") ? "0" : tab.equals("3") ? "1" : tab;
                if (!user.parentId.equals(r.get("inviteUserId"))
                        || !(tab.isEmpty() || tab.equals("0") || wanted.equals(overTime))
                        || tag > 0 && user.createTime < System.currentTimeMillis() - days[tag] * 24L * 3600_000L
                        || !keyWord.isEmpty() && !(user.name + " " + user.realName + " " + user.loginId).contains(keyWord)) {
                    continue;
                }
                long items = store.items.values().stream().filter(item -> item.userId.equals(user.userId)).count();
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("image", user.image);
                member.put("name", user.name);
                member.put("realName", user.realName);
                member.put("loginId", user.loginId);
                member.put("itemCounts", String.valueOf(items));
                member.put("isAuthen", user.isAuthen);
                member.put("isOverTime", overTime);
                member.put("level", String.valueOf(user.level));
                members.add(member);
                for (JsonElement level : store.reference.getAsJsonArray("memberLevels")) {
                    if (user.level > 0 && level.getAsJsonObject().get("level").getAsInt() == user.level) {
                        totalPrice += level.getAsJsonObject().get("money").getAsDouble();
                    }
                }
            }
            Map<String, Object> content = page(members, r, "user");
            content.put("totalPrice", String.format("%.2f", totalPrice));
            return ok(content);
        });
    }

    private static JsonObject item(Store store, String itemId) {
        for (JsonElement item : store.reference.getAsJsonArray("scoreItems")) {
            if (item.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> track(String status, String time) {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("status", status);
        line.put("time", time);
        return line;
    }

    /** One page (pageIndex from 0, pageSize rows) under name, with currentPage, totalPage and totalCount. */
    static Map<String, Object> page(List<?> rows, AppServer.Request r, String name) {
        int index = r.get("pageIndex").matches("\\d{1,6}") ? Integer.parseInt(r.get("pageIndex")) : 0;
        int size = r.get("pageSize").matches("\\d{1,4}") ? Math.max(1, Integer.parseInt(r.get("pageSize"))) : 10;
        int from = Math.min(rows.size(), index * size);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("currentPage", index);
        content.put("totalPage", (rows.size() + size - 1) / size);
        content.put("totalCount", rows.size());
        content.put(name, rows.subList(from, Math.min(rows.size(), from + size)));
        return content;
    }
}
