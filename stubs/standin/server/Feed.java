/*
 * Stand-in of the app's server: what the home goods tab and the search screen show besides the goods lists
 * (Goods.java): categories by parentId, the home banners, the notice of exchanges just done, the regions grouped by
 * index letter with the hot ones, and the quick-barter matches. Computed from reference.json and the Store.
 */
package standin.server;

import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Feed {
    private Feed() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // The categories under parentId ("0": the top ones).
        server.route("item/categoryList", r -> {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonElement category : store.reference.getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("parentId").getAsString().equals(r.get("parentId"))) {
                    categories.add(category.getAsJsonObject());
                }
            }
            return ok(categories);
        });

        // The banners: isItem "0" a page of this server (url is its path), "1" the goods whose itemId is url.
        server.route("banner/list", r -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonElement banner : store.banners) {
                JsonObject copy = banner.getAsJsonObject().deepCopy();
                if ("0".equals(copy.get("isItem").getAsString())) {
                    copy.addProperty("url", server.url() + "/" + copy.get("url").getAsString());
                }
                banners.add(copy);
            }
            return ok(Collections.singletonMap("bannerList", banners));
        });

        // The exchanges done lately (orders in status 6), newest first: who and what. Type "1" when there are two
        // or more to show in turn, "0" otherwise.
        server.route("push/notice", r -> {
            List<Map<String, String>> done = new ArrayList<>();
            for (Map.Entry<String, List<Store.Order>> orders : store.orders.entrySet()) {
                Store.User user = store.user(orders.getKey());
                for (Store.Order order : orders.getValue()) {
                    if (user != null && "6".equals(order.status) && !order.itemName.isEmpty()) {
                        Map<String, String> notice = new LinkedHashMap<>();
                        notice.put("userName", user.name);
                        notice.put("itemName", order.itemName);
                        done.add(0, notice);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("type", done.size() >= 2 ? "1" : "0");
            content.put("newSuccessOrderList", done.subList(0, Math.min(done.size(), 10)));
            return ok(content);
        });

        // The cities (regions under a province), one group per index letter in letter order, and the provinces of
        // the hot ones.
        server.route("region/list", r -> {
            Map<String, List<JsonObject>> byLetter = new TreeMap<>();
            Map<String, Map<String, String>> hot = new LinkedHashMap<>();
            for (JsonElement element : store.reference.getAsJsonArray("regions")) {
                JsonObject city = element.getAsJsonObject();
                JsonObject province = region(store, city.get("fatherId").getAsString());
                if (province == null || !"0".equals(province.get("fatherId").getAsString())) {
                    continue;
                }
                byLetter.computeIfAbsent(city.get("letter").getAsString(), k -> new ArrayList<>()).add(city);
                if (city.has("hot") && city.get("hot").getAsBoolean()) {
                    Map<String, String> father = new LinkedHashMap<>();
                    father.put("fatherId", province.get("id").getAsString());
                    father.put("fatherName", province.get("name").getAsString());
                    hot.put(father.get("fatherId"), father);
                }
            }
            List<Map<String, List<JsonObject>>> comRegions = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> group : byLetter.entrySet()) {
                comRegions.add(Collections.singletonMap(group.getKey(), group.getValue()));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("comRegions", comRegions);
            content.put("hotRegions", new ArrayList<>(hot.values()));
            return ok(content);
        });

        // Quick barter: goods on sale that are what the user wants (oppItem in the name) and whose owner wants what
        // the user has (ownItem in the demand); a blank side is not asked for.
        server.route("item/fastResult", r -> {
            List<Store.Item> found = new ArrayList<>();
            for (Store.Item item : store.items.values()) {
                if ("1".equals(item.status) && item.name.contains(r.get("oppItem").trim())
                        && item.demandName.contains(r.get("ownItem").trim())) {
                    found.add(0, item);
                }
            }
            return ok(Goods.page(found, r, "itemList"));
        });
    }

    private static JsonObject region(Store store, String id) {
        for (JsonElement region : store.reference.getAsJsonArray("regions")) {
            if (region.getAsJsonObject().get("id").getAsString().equals(id)) {
                return region.getAsJsonObject();
            }
        }
        return null;
    }
}
