/*
 * Stand-in of the app's server: the market lists' categories (item/classList), the price comparison
 * (compare/list: offers of the goods on sale whose name holds the keyword, with their sellers and categories as
 * filters; compare/page: the page an offer links to) and the push host's send-to-alias (jpush/sendToAlias: the alias
 * is a userId; the push is kept for that user, added to the user's system messages and printed to the console, as an
 * outbox would).
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Market {
    private Market() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // The categories a market list filters by: the top ones (one category tree serves every market type).
        server.route("item/classList", r -> {
            List<JsonObject> classes = new ArrayList<>();
            for (JsonElement category : store.reference.getAsJsonArray("categories")) {
                if ("0".equals(category.getAsJsonObject().get("parentId").getAsString())) {
                    classes.add(category.getAsJsonObject());
                }
            }
            return ok(classes);
        });

        // sortType "0" price up, "1" price down, "2" attention (most viewed first), else ("3" composite) newest first.
        // siteList and classList are the sellers and categories of all the keyword's offers; there are no brands.
        server.route("compare/list", r -> {
            List<Store.Item> offers = new ArrayList<>();
            Map<String, Map<String, String>> sites = new LinkedHashMap<>();
            Map<String, Map<String, String>> classes = new LinkedHashMap<>();
            for (Store.Item item : store.items.values()) {
                if (!"1".equals(item.status) || !item.name.contains(r.get("keyWord"))) {
                    continue;
                }
                sites.putIfAbsent(item.userId, facet("siteId", item.userId, "siteName", site(store, item)));
                if (!item.itemCategoryId.isEmpty()) {
                    classes.putIfAbsent(item.itemCategoryId, facet("classId", item.itemCategoryId, "className",
                            categoryName(store, item.itemCategoryId)));
                }
                if ((r.get("siteId").isEmpty() || r.get("siteId").equals(item.userId))
                        && (r.get("classId").isEmpty() || r.get("classId").equals(item.itemCategoryId))
                        && r.get("brandId").isEmpty()
                        && (r.get("minPrice").isEmpty() || Goods.price(item) >= Double.parseDouble(r.get("minPrice")))
                        && (r.get("maxPrice").isEmpty() || Goods.price(item) <= Double.parseDouble(r.get("maxPrice")))) {
                    offers.add(0, item);
                }
            }
            if ("0".equals(r.get("sortType"))) {
                offers.sort(Comparator.comparingDouble(Goods::price));
            } else if ("1".equals(r.get("sortType"))) {
                offers.sort(Comparator.comparingDouble(Goods::price).reversed());
            } else if ("2".equals(r.get("sortType"))) {
                offers.sort(Comparator.comparingLong((Store.Item item) -> Long.parseLong(item.browseNum)).reversed());
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Store.Item item : offers) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("spname", item.name);
                row.put("sppic", item.defaultImg);
                row.put("spprice", item.price);
                row.put("commentCount", "0");
                row.put("siteName", site(store, item));
                row.put("spurl", server.url() + "/capi/compare/page?itemId=" + item.itemId);
                rows.add(row);
            }
            Map<String, Object> content = Goods.page(rows, r, "itemList");
            content.put("siteList", new ArrayList<>(sites.values()));
            content.put("brandList", new ArrayList<>());
            content.put("classList", new ArrayList<>(classes.values()));
            return ok(content);
        });

        server.route("compare/page", r -> {
            Store.Item item = store.items.get(r.get("itemId"));
            if (item == null) {
                return page("商品不存在", "<p>该商品已不存在。</p>");
            }
            return page(item.name, "<p>价格：￥" + item.price + "/" + item.unitName + "</p><p>卖家：" + site(store, item)
                    + "</p><p>所在地：" + item.cityName + "</p><p>求换：" + item.demandName + "</p>");
        });

        server.route("jpush/sendToAlias", r -> {
            if (store.user(r.get("alias")) == null) {
                return fail("推送对象不存在");
            }
            store.pushes.computeIfAbsent(r.get("alias"), alias -> new ArrayList<>()).add(r.get("msgContent"));
            // It reaches the user's system messages too: its type names what a tap opens ("1" goods, "2" a work
            // order, their id in extrasparam; others nothing).
            Store.Message message = store.addMessage(r.get("alias"), "5");
            message.title = r.get("notificationTitle");
            message.description = r.get("msgContent");
            message.type = r.get("type");
            message.content = r.get("extrasparam");
            System.out.println("[push outbox] to " + r.get("alias") + ": " + r.get("notificationTitle") + " " + r.get("msgContent"));
            return ok(null);
        });
    }

    /** The seller's shop: its owner's name. */
    private static String site(Store store, Store.Item item) {
        Store.User owner = store.user(item.userId);
        return owner == null ? "" : owner.name;
    }

    private static String categoryName(Store store, String categoryId) {
        for (JsonElement category : store.reference.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                return category.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static Map<String, String> facet(String idName, String id, String nameName, String name) {
        Map<String, String> facet = new LinkedHashMap<>();
        facet.put(idName, id);
        facet.put(nameName, name);
        return facet;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
