/*
 * Stand-in of the app's server: the work orders of a barter adviser (Store.workOrders), each a task to bring about the
 * exchange of a client's goods (ownItem) for another user's goods (item). order/list and order/detail are Orders'
 * routes: they call list (the work-order screens send no pageSize) and detail (an orderNo of a work order) here.
 * order/update moves a work order on: "0" waiting -> "1" processing -> "2" done or "3" failed; isDelete "1" removes it.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkOrders {
    private WorkOrders() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.route("order/update", r -> {
            Store.WorkOrder order = store.workOrders.get(r.get("orderNo"));
            if (order == null || order.deleted) {
                return fail("工单不存在");
            }
            if ("1".equals(r.get("isDelete"))) {
                order.deleted = true;
                return ok(null);
            }
            String next = r.get("status");
            if (!("0".equals(order.status) && "1".equals(next))
                    && !("1".equals(order.status) && ("2".equals(next) || "3".equals(next)))) {
                return fail("工单状态不能改为此状态");
            }
            order.status = next;
            order.updateTime = System.currentTimeMillis();
            if (!"1".equals(next)) {
                order.endTime = order.updateTime;
            }
            return ok(null);
        });
    }

    /** The adviser's work orders of the tab's status, newest first, ten a page from pageIndex 0. */
    static Object list(Store store, AppServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.WorkOrder order : store.workOrders.values()) {
            if (!order.deleted && order.userId.equals(r.get("userId")) && order.status.equals(r.get("status"))) {
                Store.Item item = store.items.get(order.itemId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("orderNo", order.orderNo);
                row.put("content", order.content);
                row.put("createTime", String.valueOf(order.createTime));
                row.put("itemId", order.itemId);
                row.put("itemName", item == null ? "" : item.name);
                row.put("price", item == null ? "" : item.price);
                row.put("imgUil", item == null ? "" : item.defaultImg);
                rows.add(0, row);
            }
        }
        int from = Math.min(rows.size(), Integer.parseInt(r.get("pageIndex").isEmpty() ? "0" : r.get("pageIndex")) * 10);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("ordersList", rows.subList(from, Math.min(rows.size(), from + 10)));
        content.put("totalPage", Math.max(1, (rows.size() + 9) / 10));
        return ok(content);
    }

    /** The work order orderNo names, with both goods, if it is the adviser's. */
    static Object detail(Store store, AppServer.Request r) {
        Store.WorkOrder order = store.workOrders.get(r.get("orderNo"));
        if (order.deleted || !order.userId.equals(r.get("userId"))) {
            return fail("工单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", order.orderNo);
        content.put("status", order.status);
        content.put("content", order.content);
        content.put("feedInfo", order.feedInfo);
        content.put("createTime", String.valueOf(order.createTime));
        content.put("updateTime", String.valueOf(order.updateTime));
        content.put("endTime", String.valueOf(order.endTime));
        content.put("item", goods(store.items.get(order.itemId)));
        content.put("ownItem", goods(store.items.get(order.ownItemId)));
        return ok(content);
    }

    private static Map<String, Object> goods(Store.Item item) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("itemId", item == null ? "" : item.itemId);
        goods.put("name", item == null ? "" : item.name);
        goods.put("price", item == null ? "" : item.price);
        goods.put("imgurl", item == null ? "" : item.defaultImg);
        return goods;
    }
}
