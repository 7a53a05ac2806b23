/*
 * Stand-in of the app's server: the mine tab's favourites (collect/list, collect/cancel) and my goods (the item
 * counts by status on the cms host, item/operation take down / apply / delete, item/star), computed from the items
 * and favourites the Store holds. A favourite's id is userId-itemId. The lists of my goods are Goods' item/list.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyGoods {
    private MyGoods() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // The user's favourites, the last collected first; goods deleted since are left out.
        server.route("collect/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String itemId : store.collects.getOrDefault(r.get("userId"), new ArrayList<>())) {
                Store.Item item = store.items.get(itemId);
                if (item != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", r.get("userId") + "-" + itemId);
                    row.put("itemId", itemId);
                    row.put("name", item.name);
                    row.put("price", item.price);
                    row.put("itemPic", item.defaultImg);
                    row.put("demandName", item.demandName);
                    row.put("status", item.status);
                    rows.add(0, row);
                }
            }
            return ok(Goods.page(rows, r, "itemCollectList"));
        });

        // ids "a,b,c" of favourites (userId-itemId); content is how many were removed.
        server.route("collect/cancel", r -> {
            int removed = 0;
            for (String id : r.get("ids").split(",")) {
                int dash = id.indexOf('-');
                List<String> mine = dash < 0 ? null : store.collects.get(id.substring(0, dash));
                if (mine != null && mine.remove(id.substring(dash + 1))) {
                    removed++;
                }
            }
            return removed == 0 ? fail("收藏不存在") : ok(removed);
        });

        // The counts on the tabs of my goods: on sale 1, taken down 5, under review 3, refused 2.
        server.route("cms/app/itemCount", r -> {
            int[] counts = new int[7];
            for (Store.Item item : store.items.values()) {
                if (item.userId.equals(r.get("userId"))) {
                    counts[Integer.parseInt(item.status)]++;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("upCount", counts[1]);
            content.put("downCount", counts[5]);
            content.put("waitUpCount", counts[3]);
            content.put("noPassCount", counts[2]);
            return ok(content);
        });

        // The owner's goods itemIds "a,b": down takes on-sale goods off sale, apply puts taken-down goods up for
        // review again, delete removes goods that are not on sale.
        server.route("item/operation", r -> {
            List<Store.Item> goods = new ArrayList<>();
            for (String itemId : Arrays.asList(r.get("itemIds").split(","))) {
                Store.Item item = store.items.get(itemId);
                if (item == null || !item.userId.equals(r.get("userId"))) {
                    return fail("商品不存在");
                }
                String operation = r.get("operation");
                boolean allowed = "down".equals(operation) ? "1".equals(item.status)
                        : "apply".equals(operation) ? "5".equals(item.status)
                        : "delete".equals(operation) && !"1".equals(item.status);
                if (!allowed) {
                    return fail("商品状态已改变，请刷新后再试");
                }
                goods.add(item);
            }
            for (Store.Item item : goods) {
                if ("down".equals(r.get("operation"))) {
                    item.status = "5";
                } else if ("apply".equals(r.get("operation"))) {
                    item.status = "3";
                } else {
                    store.items.remove(item.itemId);
                }
            }
            return ok(null);
        });

        // Stars (recommends) goods on sale: isStar "1".
        server.route("item/star", r -> {
            Store.Item item = store.items.get(r.get("itemId"));
            if (item == null || !"1".equals(item.status)) {
                return fail("商品不存在或未上架");
            }
            item.isStar = "1";
            return ok(null);
        });
    }
}
