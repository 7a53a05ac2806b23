/*
 * Stand-in of the app's server: complaints on orders and the guarantees paid back, computed from what the Store holds.
 * complain/check (the types from reference.json complainTypes, the user and the order), complain/submit (the order's
 * afterSale flag goes up), complain/list and complain/detail, complain/reply (either user of the order: a text is
 * a remark, type 2 solves and closes the complaint, type 3 calls in customer service); refund/list and refund/detail
 * list what order/refund paid back (Store.refunds). The complaint list counts its pages from 0 (currentPage is the
 * page sent), the refund list from 1 (currentPage is the page sent plus one), as the two screens read them.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Complaints {
    private Complaints() {
    }

    private static int nextId = 1;

    static void register(AppServer server) {
        Store store = server.store;

        // Before a complaint: the user's order, not already under an open complaint of this user.
        server.route("complain/check", r -> {
            Store.Order order = Orders.order(store, r.get("userId"), r.get("orderNo"));
            if (order == null) {
                return fail("订单不存在");
            } else if (open(store, r.get("userId"), order.orderNo) != null) {
                return fail("该订单已申诉，请等待处理");
            }
            Store.User user = store.user(order.userId);
            List<Map<String, String>> types = new ArrayList<>();
            for (JsonElement type : store.reference.getAsJsonArray("complainTypes")) {
                types.add(Map.of("id", type.getAsJsonObject().get("id").getAsString(),
                        "name", type.getAsJsonObject().get("name").getAsString()));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("typeList", types);
            content.put("userInfo", userInfo(store, user, order));
            content.put("orderInfo", Map.of("orderNo", order.orderNo, "orderCreateTime", String.valueOf(order.createTime)));
            return ok(content);
        });

        // The lower-case keys the app sends here; imgurl the uploaded pictures "u1|u2".
        server.route("complain/submit", r -> {
            Store.Order order = Orders.order(store, r.get("userid"), r.get("orderno"));
            String typeName = typeName(store, r.get("type"));
            if (order == null) {
                return fail("订单不存在");
            } else if (typeName == null) {
                return fail("请选择申诉类型");
            } else if (r.get("content").trim().isEmpty()) {
                return fail("请输入问题描述");
            } else if (open(store, order.userId, order.orderNo) != null) {
                return fail("该订单已申诉，请等待处理");
            }
            Store.Complaint complaint = new Store.Complaint();
            complaint.id = String.valueOf(nextId++);
            complaint.copmNo = "SS" + System.currentTimeMillis() + complaint.id;
            complaint.userId = order.userId;
            complaint.orderno = order.orderNo;
            complaint.type = r.get("type");
            complaint.typeName = typeName;
            complaint.content = r.get("content").trim();
            complaint.imgurl = r.get("imgurl");
            store.complaints.add(complaint);
            order.afterSale = true;
            return ok(null);
        });

        // The user's complaints, newest first.
        server.route("complain/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Complaint complaint : store.complaints) {
                if (complaint.userId.equals(r.get("userId"))) {
                    Store.Order order = Orders.order(store, complaint.userId, complaint.orderno);
                    Store.Item item = order == null ? null : store.items.get(order.changeIn.split(":")[0]);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("itemInfo", Map.of("itemName", order == null ? "" : order.itemName,
                            "itemUrl", item == null ? "" : item.defaultImg));
                    row.put("complainInfo", Map.of("id", complaint.id, "copmNo", complaint.copmNo,
                            "typeName", complaint.typeName, "status", complaint.status));
                    rows.add(0, row);
                }
            }
            Map<String, Object> content = page(rows, r, "compList");
            content.put("currentPage", Integer.parseInt(index(r)));
            return ok(content);
        });

        server.route("complain/detail", r -> {
            Store.Complaint complaint = complaint(store, r.get("id"));
            if (complaint == null) {
                return fail("申诉不存在");
            }
            Store.Order order = Orders.order(store, complaint.userId, complaint.orderno);
            List<String> urls = new ArrayList<>();
            for (String url : complaint.imgurl.split("\\|")) {
                if (!url.isEmpty()) {
                    urls.add(url);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("complainInfo", complaint);
            content.put("userInfo", userInfo(store, store.user(complaint.userId), order));
            content.put("orderCreatTime", order == null ? 0 : order.createTime);
            content.put("remarkList", complaint.remarks);
            content.put("urlList", urls);
            return ok(content);
        });

        // A reply by either user of the order: a text, or a result (type 2 solved, 3 customer service).
        server.route("complain/reply", r -> {
            Store.Complaint complaint = complaint(store, r.get("id"));
            Store.Order order = complaint == null ? null : Orders.order(store, complaint.userId, complaint.orderno);
            String text = r.get("content").trim();
            if (complaint == null || order == null) {
                return fail("申诉不存在");
            } else if (!r.get("userId").equals(order.userId) && !r.get("userId").equals(order.oppositeUserId)) {
                return fail("无权回复该申诉");
            } else if ("2".equals(complaint.status)) {
                return fail("申诉已关闭");
            } else if (text.isEmpty() && !r.get("type").matches("[23]")) {
                return fail("请输入回复内容");
            }
            complaint.replyTime = System.currentTimeMillis();
            complaint.status = "1";
            if (!text.isEmpty()) {
                complaint.replyContent = text;
                complaint.remarks.add(text);
            }
            if (!r.get("type").isEmpty()) {
                complaint.refundopinion = Integer.parseInt(r.get("type"));
            }
            if (complaint.refundopinion == 2) {
                complaint.status = "2";
                order.afterSale = false;
            }
            return ok(null);
        });

        // What order/refund paid back to the user, newest first.
        server.route("refund/list", r -> {
            List<Store.Refund> rows = new ArrayList<>();
            for (Store.Refund refund : store.refunds) {
                if (refund.userId.equals(r.get("userId"))) {
                    rows.add(0, refund);
                }
            }
            Map<String, Object> content = page(rows, r, "ordersRefund");
            content.put("currentPage", Integer.parseInt(index(r)) + 1);
            return ok(content);
        });

        server.route("refund/detail", r -> {
            for (Store.Refund refund : store.refunds) {
                if (refund.id.equals(r.get("id"))) {
                    Store.Order order = Orders.order(store, refund.userId, refund.orderNo);
                    Map<String, Object> info = userInfo(store, store.user(refund.userId), order);
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("refundNo", refund.refundNo);
                    content.put("createTime", refund.createTime);
                    content.put("refundMoney", refund.refundMoney);
                    content.put("refundStatus", refund.refundStatus);
                    content.put("refundRemark", refund.refundRemark);
                    content.put("name", info.get("name"));
                    content.put("phone", info.get("mobile"));
                    content.put("receiverAddress", info.get("adress"));
                    content.put("orderNo", refund.orderNo);
                    content.put("orderCreateTime", order == null ? "" : String.valueOf(order.createTime));
                    return ok(content);
                }
            }
            return fail("退款记录不存在");
        });
    }

    /** order/refund paid a side's guarantee back: it is listed as that user's refund. */
    static void refunded(Store store, Store.Order order, String remark, double amount) {
        Store.Refund refund = new Store.Refund();
        refund.id = String.valueOf(nextId++);
        refund.refundNo = "TK" + System.currentTimeMillis() + refund.id;
        refund.userId = order.userId;
        refund.orderNo = order.orderNo;
        refund.itemName = order.itemName;
        Store.Item item = store.items.get(order.changeIn.split(":")[0]);
        refund.itemPictureUrl = item == null ? "" : item.defaultImg;
        refund.refundReasonString = remark;
        refund.refundRemark = remark;
        refund.refundMoney = amount;
        store.refunds.add(refund);
    }

    private static Store.Complaint complaint(Store store, String id) {
        for (Store.Complaint complaint : store.complaints) {
            if (complaint.id.equals(id)) {
                return complaint;
            }
        }
        return null;
    }

    /** The user's complaint on the order that is not closed. */
    private static Store.Complaint open(Store store, String userId, String orderNo) {
        for (Store.Complaint complaint : store.complaints) {
            if (complaint.userId.equals(userId) && complaint.orderno.equals(orderNo) && !"2".equals(complaint.status)) {
                return complaint;
            }
        }
        return null;
    }

    private static String typeName(Store store, String type) {
        for (JsonElement element : store.reference.getAsJsonArray("complainTypes")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(type)) {
                return element.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** The user and where the order's goods go to them. */
    private static Map<String, Object> userInfo(Store store, Store.User user, Store.Order order) {
        Store.Address address = order == null ? null : Orders.address(store, order.userId, order.addressId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", address != null ? address.contactName : user == null ? "" : user.name);
        info.put("mobile", address != null ? address.mobile : user == null ? "" : user.loginId);
        info.put("adress", address == null ? "" : address.province + address.city + address.area + address.address);
        return info;
    }

    private static String index(AppServer.Request r) {
        return r.get("pageIndex").isEmpty() ? "0" : r.get("pageIndex");
    }

    /** The page asked for (pageIndex from 0, pageSize 10 if not sent) of the rows, with totalPage. */
    private static Map<String, Object> page(List<?> rows, AppServer.Request r, String name) {
        int size = Integer.parseInt(r.get("pageSize").isEmpty() ? "10" : r.get("pageSize"));
        int from = Math.min(rows.size(), Integer.parseInt(index(r)) * size);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put(name, rows.subList(from, Math.min(rows.size(), from + size)));
        content.put("totalPage", (rows.size() + size - 1) / size);
        return content;
    }
}
