/*
 * Stand-in of the app's server: the goods detail screen and the seller's store, computed from what the Store holds.
 * item/detail (an item with its owner and what the release screen edits; each load counts a view), collect/isCollect
 * and collect/commit (the user's
 * favourites, Store.collects), cart/add (the exchange cart, Store.carts), order/startConfirm (the exchange a user starts
 * with a seller, kept in Store.confirms for the confirm screen), item/clickNum (the contact quota: each user may contact
 * the seller of an item as often as their level allows), item/storeItems (a seller's goods of one status, paged, with
 * the seller's header), share/info and share/record (an item's share content; shares counted by user), and the 1-yuan
 * contact unlock: clickCountOrder/start|get with WeChat's prepay (pay/wxPrepay, pay/wxPayParams). Payments are billing:
 * nothing here pays, so an unlock order stays unpaid (status "1").
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Detail {
    private Detail() {
    }

    /** How many times a user of level 0, 1, 2 may contact the seller of one item (level 3 calls without a count). */
    static final int[] CONTACTS = {1, 3, 5};

    static void register(AppServer server) {
        Store store = server.store;
        Map<String, Integer> contacts = new LinkedHashMap<>();
        Map<String, Integer> shares = new LinkedHashMap<>();
        Map<String, Map<String, Object>> unlocks = new LinkedHashMap<>();
        Map<String, String> prepays = new LinkedHashMap<>();

        server.route("item/detail", r -> {
            Store.Item item = store.items.get(r.get("itemId"));
            if (item == null) {
                return fail("商品不存在");
            }
            item.browseNum = String.valueOf(Long.parseLong(item.browseNum) + 1);
            Store.User owner = store.user(item.userId);
            Store.User parent = owner == null ? null : store.user(owner.parentId);
            Map<String, Object> content = new LinkedHashMap<>();
            for (String[] field : new String[][]{{"itemId", item.itemId}, {"name", item.name}, {"price", item.price},
                    {"status", item.status}, {"newLevel", item.newLevel}, {"browseNum", item.browseNum},
                    {"demandName", item.demandName}, {"mobileDesc", item.mobileDesc},
                    {"minExchangeCount", item.minExchangeCount}, {"unitName", item.unitName}, {"stock", item.stock},
                    {"shelfTime", item.shelfTime == Long.MAX_VALUE ? "永久"
                            : new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.shelfTime))},
                    {"cityName", item.cityName}, {"itemCategoryId1", item.itemCategoryId1}, {"userId", item.userId},
                    // What the release screen reads to edit the item (ReleaseGoodsBean).
                    {"itemType", item.itemType}, {"productTime", item.productTime}, {"unitId", item.unitId},
                    {"itemCategoryId2", item.itemCategoryId2}, {"itemCategoryId3", item.itemCategoryId3},
                    {"categoryName", Release.name(store, "categories", "categoryId", item.itemCategoryId)},
                    {"demandId", item.demandId}, {"demandNameList", item.demandNameList},
                    {"provinceId", item.provinceId}, {"cityId", item.cityId}, {"areaId", item.areaId},
                    {"provinceName", Release.name(store, "regions", "id", item.provinceId)},
                    {"areaName", Release.name(store, "regions", "id", item.areaId)}, {"location", item.location},
                    {"latitude", item.latitude}, {"longitude", item.longitude}}) {
                content.put(field[0], field[1]);
            }
            if (owner != null) {
                content.put("userName", owner.name);
                content.put("userImg", owner.image);
                content.put("userLevel", String.valueOf(owner.level));
                content.put("ownRealName", owner.realName);
                content.put("ownMobile", owner.loginId);
                content.put("parentId", owner.parentId);
                content.put("parentName", owner.parentName);
                content.put("parentMobile", parent == null ? "" : parent.loginId);
            }
            List<Map<String, String>> images = new ArrayList<>();
            for (String url : item.images) {
                Map<String, String> image = new LinkedHashMap<>();
                image.put("url", url);
                image.put("isMain", url.equals(item.defaultImg) ? "0" : "1");
                images.add(image);
            }
            content.put("imgList", images);
            content.put("videoList", item.videos);
            List<Map<String, String>> descImages = new ArrayList<>();
            for (String url : item.descImages) {
                descImages.add(java.util.Collections.singletonMap("url", url));
            }
            content.put("imgDescUrlListBean", descImages);
            return ok(content);
        });

        // content 1: the item is among the user's favourites, 0: it is not.
        server.route("collect/isCollect", r ->
                ok(store.collects.getOrDefault(r.get("userId"), new ArrayList<>()).contains(r.get("itemId")) ? 1 : 0));

        // type "0" collects, "1" cancels.
        server.route("collect/commit", r -> {
            if (store.user(r.get("userId")) == null || store.items.get(r.get("itemId")) == null) {
                return fail(store.user(r.get("userId")) == null ? "用户不存在" : "商品不存在");
            }
            List<String> mine = store.collects.computeIfAbsent(r.get("userId"), id -> new ArrayList<>());
            if ("0".equals(r.get("type"))) {
                if (!mine.contains(r.get("itemId"))) {
                    mine.add(r.get("itemId"));
                }
                return ok(null);
            }
            return mine.remove(r.get("itemId")) ? ok(null) : fail("收藏不存在");
        });

        // changeIn "itemId:count"; the same item again adds to its count.
        server.route("cart/add", r -> {
            String[] wanted = r.get("changeIn").split(":");
            Store.Item item = store.items.get(wanted[0]);
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            if (item == null || wanted.length < 2 || !wanted[1].matches("[1-9][0-9]*")) {
                return fail(item == null ? "商品不存在" : "数量有误");
            }
            if (!"1".equals(item.status)) {
                return fail("商品已下架");
            }
            List<String[]> cart = store.carts.computeIfAbsent(r.get("userId"), id -> new ArrayList<>());
            for (String[] line : cart) {
                if (line[0].equals(item.itemId)) {
                    line[1] = String.valueOf(Integer.parseInt(line[1]) + Integer.parseInt(wanted[1]));
                    return ok(null);
                }
            }
            cart.add(new String[]{item.itemId, wanted[1]});
            return ok(null);
        });

        // changeIn "itemId:count:price|...": the seller's goods on sale the user wants; kept for order/confirmInfo.
        server.route("order/startConfirm", r -> {
            if (store.user(r.get("userId")) == null || store.user(r.get("oppositeUserId")) == null) {
                return fail("用户不存在");
            }
            if (r.get("userId").equals(r.get("oppositeUserId"))) {
                return fail("请选择他人商品");
            }
            for (String line : r.get("changeIn").split("\\|")) {
                String[] wanted = line.split(":");
                Store.Item item = store.items.get(wanted[0]);
                if (item == null || !item.userId.equals(r.get("oppositeUserId")) || !"1".equals(item.status)) {
                    return fail("商品不存在或已下架");
                }
                if (wanted.length < 2 || !wanted[1].matches("[1-9][0-9]*")
                        || Integer.parseInt(wanted[1]) > Integer.parseInt(item.stock)) {
                    return fail(item.name + "库存不足");
                }
            }
            store.confirms.computeIfAbsent(r.get("userId"), id -> new LinkedHashMap<>())
                    .put(r.get("oppositeUserId"), r.get("changeIn"));
            return ok(null);
        });

        // Each call is one contact (num, this one included) of the user's quota (count) for the item.
        server.route("item/clickNum", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null || store.items.get(r.get("itemId")) == null) {
                return fail(user == null ? "用户不存在" : "商品不存在");
            }
            int count = user.level < CONTACTS.length ? CONTACTS[user.level] : Integer.MAX_VALUE;
            String key = user.userId + "-" + r.get("itemId");
            int num = contacts.getOrDefault(key, 0) + 1;
            if (num > count) {
                return fail("联系对方次数已用完");
            }
            contacts.put(key, num);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", count);
            content.put("num", num);
            return ok(content);
        });

        // The seller (userId) with their goods of status type, newest first.
        server.route("item/storeItems", r -> {
            Store.User owner = store.user(r.get("userId"));
            if (owner == null) {
                return fail("店铺不存在");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            Store.User parent = store.user(owner.parentId);
            for (String[] field : new String[][]{{"type", owner.type}, {"userImage", owner.image},
                    {"level", String.valueOf(owner.level)}, {"parentId", owner.parentId},
                    {"parentName", owner.parentName}, {"userName", owner.name}, {"userLoginId", owner.loginId},
                    {"parentLoginId", parent == null ? "" : parent.loginId}, {"realName", owner.realName}}) {
                content.put(field[0], field[1]);
            }
            List<Store.Item> goods = new ArrayList<>();
            for (Store.Item item : store.items.values()) {
                if (item.userId.equals(owner.userId) && item.status.equals(r.get("type"))) {
                    goods.add(0, item);
                }
            }
            content.putAll(Goods.page(goods, r, "itemModelList"));
            return ok(content);
        });

        // type "2" is an item's share: its name, price and wants, linking to the item's page. The app reads code "200".
        // Type "1" is the invite (QRCodeActivity): the invite page, which takes the user's id.
        server.route("share/info", r -> {
            Store.Item item = store.items.get(r.get("itemId"));
            Map<String, Object> content = new LinkedHashMap<>();
            if ("1".equals(r.get("type"))) {
                content.put("type", 1);
                content.put("pageName", "邀请注册");
                content.put("shareTop", "邀请您加入易物换");
                content.put("description", "以物易物，闲置换所需");
                content.put("linkUrl", server.url() + "/capi/share/invite");
                Map<String, Object> reply = ok(content);
                reply.put("code", "200");
                return reply;
            }
            if (!"2".equals(r.get("type")) || item == null) {
                return fail("没有该分享内容");
            }
            content.put("type", 2);
            content.put("pageName", item.name);
            content.put("shareTop", item.name);
            content.put("description", "￥" + item.price + "/" + item.unitName + (item.demandName.isEmpty() ? "" : "，求换：" + item.demandName));
            content.put("linkUrl", server.url() + "/capi/compare/page");
            Map<String, Object> reply = ok(content);
            reply.put("code", "200");
            return reply;
        });

        // content: how many times the user has shared.
        server.route("share/record", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            return ok(shares.merge(r.get("userId"), 1, Integer::sum));
        });

        // An order for one more contact (totalFee yuan); it stays unpaid, status "1" (paid would be "2").
        server.route("clickCountOrder/start", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", unlocks.size() + 1);
            order.put("orderNo", "CC" + System.currentTimeMillis() + (unlocks.size() + 1));
            order.put("userId", r.get("userId"));
            order.put("totalFee", Double.parseDouble(r.get("totalFee")));
            order.put("type", r.get("type"));
            order.put("status", "1");
            order.put("creatTime", System.currentTimeMillis());
            order.put("notifyUrl", "clickCountOrder/notify");
            unlocks.put((String) order.get("orderNo"), order);
            return ok(order);
        });

        server.route("clickCountOrder/get", r ->
                unlocks.containsKey(r.get("orderNo")) ? ok(unlocks.get(r.get("orderNo"))) : fail("订单不存在"));

        // WeChat's unified order: a prepay id for the order and fee; then the parameters the app hands to WeChat.
        server.route("pay/wxPrepay", r -> {
            if (r.get("orderNo").isEmpty() || !r.get("totalFee").matches("[0-9]+(\\.[0-9]+)?")
                    || Double.parseDouble(r.get("totalFee")) <= 0) {
                return fail("订单有误");
            }
            String prepayId = "wx" + (prepays.size() + 1) + r.get("orderNo");
            prepays.put(prepayId, r.get("orderNo"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("prepay_id", prepayId);
            content.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(content);
        });

        server.route("pay/wxPayParams", r -> {
            if (!prepays.containsKey(r.get("prepayid"))) {
                return fail("预支付单不存在");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("appid", "wx-standin");
            content.put("partnerid", "standin");
            content.put("prepayid", r.get("prepayid"));
            content.put("noncestr", Integer.toHexString(r.get("prepayid").hashCode()));
            content.put("timestamp", r.get("timestamp"));
            content.put("sign", Integer.toHexString((r.get("prepayid") + r.get("timestamp")).hashCode()));
            return ok(content);
        });
    }
}
