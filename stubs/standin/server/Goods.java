/*
 * Stand-in of the app's server: the goods lists every screen shares (item/list, item/manageList), computed from the
 * items the Store holds. Pages count from 0; isLastPage "0" means more pages follow, "1" that this is the last.
 */
package standin.server;

import static standin.server.AppServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Goods {
    private Goods() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // One path, two lists: with isBarter, the user's own goods of one status (type; GoodsManageBean);
        // without, the market: goods on sale by filter and keyword (GoodsListBean).
        server.route("item/list", r -> r.params.containsKey("isBarter") ? ownGoods(store, r) : market(store, r));
        server.route("item/manageList", r -> ownGoods(store, r));
    }

    /** The user's goods of status type, newest first, as itemModelList. */
    static Object ownGoods(Store store, AppServer.Request r) {
        List<Store.Item> mine = new ArrayList<>();
        for (Store.Item item : store.items.values()) {
            if (item.userId.equals(r.get("userId")) && (r.get("type").isEmpty() || item.status.equals(r.get("type")))) {
                mine.add(0, item);
            }
        }
        return ok(page(mine, r, "itemModelList"));
    }

    /** The goods on sale that match every filter sent (an empty one matches all), newest first, as itemList. */
    static Object market(Store store, AppServer.Request r) {
        List<Store.Item> found = new ArrayList<>();
        for (Store.Item item : store.items.values()) {
            if ("1".equals(item.status)
                    && item.name.contains(r.get("keyWord"))
                    && ("2".equals(r.get("matchType")) ? wanted(store, r.get("userId"), item)
                        : matches(r.get("matchType"), item.matchType))
                    && (matches(r.get("itemCategoryId"), item.itemCategoryId)
                        || matches(r.get("itemCategoryId"), item.itemCategoryId1))
                    && (matches(r.get("provinceId"), item.provinceId) || matches(r.get("provinceId"), item.cityId))
                    && matches(r.get("cityId"), item.cityId)
                    && matches(r.get("areaId"), item.areaId)
                    && matches(r.get("userLevel"),
                        store.user(item.userId) == null ? null : String.valueOf(store.user(item.userId).level))
                    && item.cityName.contains(r.get("cityName"))
                    && condition(r.get("newLevel"), item.newLevel)
                    && (r.get("minPrice").isEmpty() || price(item) >= Double.parseDouble(r.get("minPrice")))
                    && (r.get("maxPrice").isEmpty() || price(item) <= Double.parseDouble(r.get("maxPrice")))) {
                found.add(0, item);
            }
        }
        // sortType "0" price up, "1" price down; anything else newest first.
        if ("0".equals(r.get("sortType"))) {
            found.sort((a, b) -> Double.compare(price(a), price(b)));
        } else if ("1".equals(r.get("sortType"))) {
            found.sort((a, b) -> Double.compare(price(b), price(a)));
        }
        return ok(page(found, r, "itemList"));
    }

    /** matchType "2" ("我要换的"): others' goods in a category the user wants (their demands). */
    private static boolean wanted(Store store, String userId, Store.Item item) {
        for (Store.Demand demand : store.demands.getOrDefault(userId, new ArrayList<>())) {
            if (!item.userId.equals(userId)
                    && (demand.categoryId.equals(item.itemCategoryId) || demand.categoryId.equals(item.itemCategoryId1))) {
                return true;
            }
        }
        return false;
    }

    /** The search's toggle sends newLevel "0" new ("10") or "1" second-hand (below "10"); other screens a level. */
    private static boolean condition(String wanted, String level) {
        return "0".equals(wanted) ? "10".equals(level) : "1".equals(wanted) ? !"10".equals(level) : matches(wanted, level);
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    static double price(Store.Item item) {
        return Double.parseDouble(item.price);
    }

    /** Page pageIndex (from 0) of pageSize rows under the given name, with totalCount and isLastPage. */
    static Map<String, Object> page(List<?> rows, AppServer.Request r, String name) {
        int size = r.get("pageSize").isEmpty() ? 10 : Integer.parseInt(r.get("pageSize"));
        int from = Math.min(rows.size(), (r.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.get("pageIndex"))) * size);
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("totalCount", String.valueOf(rows.size()));
        content.put("isLastPage", to >= rows.size() ? "1" : "0");
        content.put(name, new ArrayList<>(rows.subList(from, to)));
        return content;
    }
}
