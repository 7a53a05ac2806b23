/*
 * Stand-in of the app's server: the endpoints of the mine tab's own services, as utils.ApiUrls names them:
 * business certification (ID card pictures submitted, the face check, the state shown on each visit),
 * demands (the categories a user wants, Store.demands), the group message of a level-3 member (order/newChange:
 * one message per receiver, Store.messages) and the exchange cart it picks from (cart/getCarts), the message lists,
 * clients (users bound under a user), delivery addresses (Store.addresses) and my logistics (Store.logistics,
 * companies from reference.json). Each answer is computed from what the store holds and what the app sent.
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

/**
 * Registers the handlers in register on the given AppServer, each keyed by a path; a handler
 * checks the request's fields in order, answers the first failed check with fail and a message,
 * and otherwise reads or changes the shared Store and answers with ok. Because all handlers share
 * the store's maps of users, items, messages, demands, carts, addresses and logistics, a call on
 * one path changes what later calls on others return. Certification must go in order: submitIdCard
 * sets state "3", and faceVerify refuses until then and afterwards sets "1". Categories, regions
 * and logistics companies come from find, which scans a named array of store.reference for the
 * first entry whose field equals the value, and category, company, inRegion and regionName build
 * on it. Lists are cut into pages by Goods.page, with totalPage counted as ten rows a page, while
 * cartRow, clientRow and step shape the single rows.
 */
final class Club {
    private static final String MOBILE = "1[3-9]\\d{9}";

    private Club() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // The certification state (Store.User.isCertification); idcardStatus "1" once ID cards were handed in.
        server.route("user/certification", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("isCertification", user.isCertification);
            content.put("idcardStatus", "0".equals(user.isCertification) ? "0" : "1");
            content.put("content", user.certReason);
            return ok(content);
        });

        // The three ID card pictures must be ones uploaded here (item/uploadImg, Release); then the face check is due.
        server.route("user/submitIdCard", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            for (String url : new String[]{r.get("idcardFrontUrl"), r.get("idcardBackUrl"), r.get("idcardHandUrl")}) {
                if (!url.startsWith(server.url() + "/upload/file?name=")) {
                    return fail("身份证图片无效");
                }
            }
            if (r.get("idcardFront").isEmpty()) {
                return fail("身份证图片无效");
            }
            user.isCertification = "3";
            user.certReason = "";
            return ok(null);
        });

        // The face check passed (a picture of the face): the certification goes to review ("1").
        server.route("user/faceVerify", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            } else if (!"3".equals(user.isCertification)) {
                return fail("请先提交身份证照片");
            } else if (r.get("faceImg").isEmpty()) {
                return fail("未检测到人脸");
            }
            user.isCertification = "1";
            return ok(null);
        });

        // The categories one may want: each top category with its children.
        server.route("demand/list", r -> {
            List<Map<String, Object>> fathers = new ArrayList<>();
            for (JsonElement e : store.reference.getAsJsonArray("categories")) {
                JsonObject top = e.getAsJsonObject();
                if ("0".equals(top.get("parentId").getAsString())) {
                    Map<String, Object> father = new LinkedHashMap<>();
                    father.put("parentName", top.get("name").getAsString());
                    father.put("categoryList", children(store, top.get("categoryId").getAsString()));
                    fathers.add(father);
                }
            }
            return ok(Collections.singletonMap("demandList", fathers));
        });

        server.route("demand/userDemand", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            return ok(Collections.singletonMap("myDemand", store.demands.getOrDefault(r.get("userId"), new ArrayList<>())));
        });

        // The user's demands become those sent: demandId "parentId,categoryId|..." (one to three, known categories).
        server.route("demand/save", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            List<Store.Demand> demands = new ArrayList<>();
            for (String pair : r.get("demandId").split("\\|")) {
                String[] ids = pair.split(",");
                JsonObject category = ids.length == 2 ? category(store, ids[1]) : null;
                if (category == null || !category.get("parentId").getAsString().equals(ids[0])) {
                    return fail("需求类目不存在");
                }
                Store.Demand demand = new Store.Demand();
                demand.parentId = ids[0];
                demand.categoryId = ids[1];
                demand.name = category.get("name").getAsString();
                demands.add(demand);
            }
            if (demands.size() > 3) {
                return fail("最多添加三个需求");
            }
            store.demands.put(r.get("userId"), demands);
            return ok(null);
        });

        // The exchange cart (Store.carts), by owner: goods on sale in normalls, the others in failurels.
        server.route("cart/getCarts", r -> {
            Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
            List<Map<String, Object>> failed = new ArrayList<>();
            for (String[] line : store.carts.getOrDefault(r.get("userId"), new ArrayList<>())) {
                Store.Item item = store.items.get(line[0]);
                if (item == null) {
                    continue;
                }
                Map<String, Object> row = cartRow(r.get("userId"), item, line[1]);
                if (!"1".equals(item.status)) {
                    failed.add(row);
                    continue;
                }
                Store.User owner = store.user(item.userId);
                Map<String, Object> group = stores.computeIfAbsent(item.userId, id -> new LinkedHashMap<>());
                group.put("realName", owner == null ? "" : owner.realName);
                group.put("userName", owner == null ? "" : owner.name);
                group.put("userId", item.userId);
                @SuppressWarnings("unchecked")
                List<Object> rows = (List<Object>) group.computeIfAbsent("items", k -> new ArrayList<>());
                rows.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("normalls", new ArrayList<>(stores.values()));
            content.put("failurels", failed);
            return ok(content);
        });

        // One's own goods offered to the owners of the goods chosen (oppositeData "userId,itemId,count|..."):
        // each owner receives an order message that opens the goods offered.
        server.route("order/newChange", r -> {
            Store.User sender = store.user(r.get("ownUserId"));
            Store.Item own = store.items.get(r.get("ownItemId"));
            if (sender == null) {
                return fail("用户不存在");
            } else if (own == null || !own.userId.equals(sender.userId) || !"1".equals(own.status)) {
                return fail("请选择您在售的商品");
            }
            List<String[]> wanted = new ArrayList<>();
            for (String entry : r.get("oppositeData").split("\\|")) {
                String[] parts = entry.split(",");
                Store.Item item = parts.length == 3 ? store.items.get(parts[1]) : null;
                if (item == null || !item.userId.equals(parts[0])) {
                    return fail("请选择换入商品");
                }
                wanted.add(new String[]{parts[0], item.name, parts[2], item.itemId});
            }
            for (String[] w : wanted) {
                Store.Message message = store.addMessage(w[0], "7");
                message.title = "换物消息";
                message.description = sender.name + "想用" + own.name + "换您的" + w[1] + "×" + w[2];
                message.type = "1";
                message.source = own.itemId;
                message.content = own.itemId;
                message.phontoUrl = own.defaultImg;
                message.oppositeUserId = sender.userId;
                message.oppositeItemId = own.itemId;
                message.ownItemId = w[3];
                message.ownItemCount = w[2];
            }
            return ok(null);
        });

        // A user's messages of one list (type "7" order messages, "5" system ones), newest first, ten a page.
        server.route("message/list", r -> {
            List<Store.Message> found = new ArrayList<>();
            for (Store.Message message : store.messages.getOrDefault(r.get("parentId"), new ArrayList<>())) {
                if (message.kind.equals(r.get("type"))) {
                    found.add(message);
                }
            }
            Map<String, Object> content = Goods.page(found, r, "newsList");
            content.put("totalPage", Math.max(1, (found.size() + 9) / 10));
            return ok(content);
        });

        server.route("message/read", r -> {
            for (List<Store.Message> list : store.messages.values()) {
                for (Store.Message message : list) {
                    if (message.id.equals(r.get("id"))) {
                        message.isRead = r.get("isRead");
                        return ok(null);
                    }
                }
            }
            return fail("消息不存在");
        });

        // The users bound under parentId, in the order added, ten a page (currentPage counts from 1).
        server.route("client/list", r -> {
            List<Map<String, Object>> clients = new ArrayList<>();
            for (Store.User user : store.users.values()) {
                if (user.parentId.equals(r.get("parentId")) && !r.get("parentId").isEmpty()) {
                    clients.add(clientRow(store, user));
                }
            }
            int pageIndex = r.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.get("pageIndex"));
            Map<String, Object> content = Goods.page(clients, r, "userList");
            content.put("currentPage", pageIndex + 1);
            content.put("totalPage", Math.max(1, (clients.size() + 9) / 10));
            return ok(content);
        });

        // A new client: an account for the phone number, bound under parentId.
        server.route("client/add", r -> {
            Store.User parent = store.user(r.get("parentId"));
            String loginId = r.get("loginId");
            if (parent == null) {
                return fail("用户不存在");
            } else if (!loginId.matches(MOBILE)) {
                return fail("手机号码格式不正确");
            } else if (store.userByPhone(loginId) != null) {
                return fail("该手机号已注册");
            }
            Store.User client = store.addUser(loginId, "");
            client.parentId = parent.userId;
            client.parentName = parent.name;
            client.name = r.get("name").isEmpty() ? loginId : r.get("name");
            client.email = r.get("email");
            client.qq = r.get("qq");
            return ok(null);
        });

        // The fields sent non-empty change.
        server.route("client/update", r -> {
            Store.User client = store.user(r.get("userId"));
            String loginId = r.get("loginId");
            if (client == null) {
                return fail("客户不存在");
            } else if (!loginId.isEmpty() && !loginId.matches(MOBILE)) {
                return fail("手机号码格式不正确");
            } else if (!loginId.isEmpty() && store.userByPhone(loginId) != null && store.userByPhone(loginId) != client) {
                return fail("该手机号已注册");
            }
            client.loginId = loginId.isEmpty() ? client.loginId : loginId;
            client.name = r.get("name").isEmpty() ? client.name : r.get("name");
            client.email = r.get("email").isEmpty() ? client.email : r.get("email");
            client.qq = r.get("qq").isEmpty() ? client.qq : r.get("qq");
            return ok(null);
        });

        // The client is unbound from its parent (the account stays).
        server.route("client/delete", r -> {
            Store.User client = store.user(r.get("userId"));
            if (client == null || client.parentId.isEmpty()) {
                return fail("客户不存在");
            }
            client.parentId = "";
            client.parentName = "";
            return ok(null);
        });

        // Addresses: the region ids must name a province, a city in it and an area in that.
        AppServer.Route saveAddress = r -> {
            Store.User user = store.user(r.get("userId"));
            Store.Address address = null;
            if (r.path.equals("adress/update")) {
                address = address(store, r.get("id"));
                if (address == null) {
                    return fail("地址不存在");
                }
            }
            if (user == null) {
                return fail("用户不存在");
            } else if (r.get("contactName").isEmpty()) {
                return fail("请输入收货人姓名");
            } else if (!r.get("mobile").matches(MOBILE)) {
                return fail("手机号码格式不正确");
            } else if (!inRegion(store, r.get("provinceId"), "0") || !inRegion(store, r.get("cityId"), r.get("provinceId"))
                    || !inRegion(store, r.get("areaId"), r.get("cityId"))) {
                return fail("请选择所在地区");
            } else if (r.get("address").isEmpty()) {
                return fail("请输入详细地址");
            }
            List<Store.Address> mine = store.addresses.getOrDefault(user.userId, new ArrayList<>());
            if (address == null) {
                address = store.addAddress(user.userId);
                mine = store.addresses.get(user.userId);
            }
            address.contactName = r.get("contactName");
            address.mobile = r.get("mobile");
            address.phone = r.get("phone");
            address.postalCode = r.get("postalCode");
            address.provinceId = r.get("provinceId");
            address.province = regionName(store, address.provinceId);
            address.cityId = r.get("cityId");
            address.city = regionName(store, address.cityId);
            address.areaId = r.get("areaId");
            address.area = regionName(store, address.areaId);
            address.address = r.get("address");
            // One default: a new default takes it from the others; the first address is the default.
            if ("1".equals(r.get("isDefault"))) {
                for (Store.Address other : mine) {
                    other.isDefault = "0";
                }
            }
            address.isDefault = "1".equals(r.get("isDefault")) || mine.size() == 1 ? "1" : "0";
            return ok(null);
        };
        server.route("adress/add", saveAddress);
        server.route("adress/update", saveAddress);

        server.route("adress/delete", r -> {
            for (List<Store.Address> list : store.addresses.values()) {
                for (Store.Address address : list) {
                    if (address.addressId.equals(r.get("id"))) {
                        list.remove(address);
                        // The default gone, the first left becomes it.
                        if ("1".equals(address.isDefault) && !list.isEmpty()) {
                            list.get(0).isDefault = "1";
                        }
                        return ok(null);
                    }
                }
            }
            return fail("地址不存在");
        });

        // The logistics companies by letter: [{"A": [{type, name, letter}, ...]}, ...].
        server.route("logisc/companyList", r -> {
            Map<String, List<Map<String, String>>> byLetter = new LinkedHashMap<>();
            for (JsonElement e : store.reference.getAsJsonArray("logisticsCompanies")) {
                JsonObject company = e.getAsJsonObject();
                Map<String, String> msg = new LinkedHashMap<>();
                msg.put("type", company.get("type").getAsString());
                msg.put("name", company.get("name").getAsString());
                msg.put("letter", company.get("letter").getAsString());
                byLetter.computeIfAbsent(msg.get("letter"), k -> new ArrayList<>()).add(msg);
            }
            List<Object> content = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, String>>> letter : byLetter.entrySet()) {
                content.add(Collections.singletonMap(letter.getKey(), letter.getValue()));
            }
            return ok(content);
        });

        // A shipment of one's own goods on sale to parentId, by a known company, with a tracking number.
        server.route("logisc/add", r -> {
            Store.User user = store.user(r.get("userId"));
            Store.Item item = store.items.get(r.get("itemId"));
            JsonObject company = company(store, r.get("logisticCode"));
            if (user == null) {
                return fail("用户不存在");
            } else if (store.user(r.get("parentId")) == null) {
                return fail("收货人不存在");
            } else if (item == null || !item.userId.equals(user.userId)) {
                return fail("请选择商品");
            } else if (!r.get("itemCount").matches("[1-9]\\d*")) {
                return fail("请输入正确的数量");
            } else if (Integer.parseInt(r.get("itemCount")) > Integer.parseInt(item.stock)) {
                return fail("库存不足");
            } else if (!r.get("logisticNo").matches("[A-Za-z0-9]{6,30}")) {
                return fail("物流单号格式不正确");
            } else if (company == null) {
                return fail("请选择物流公司");
            }
            Store.Logistics shipment = store.addLogistics(user.userId);
            shipment.parentId = r.get("parentId");
            shipment.itemId = item.itemId;
            shipment.itemName = item.name;
            shipment.itemPrice = item.price;
            shipment.itemUrl = item.defaultImg;
            shipment.itemCount = r.get("itemCount");
            shipment.mailNo = r.get("logisticNo");
            shipment.mailCode = company.get("type").getAsString();
            shipment.mailName = company.get("name").getAsString();
            return ok(null);
        });

        // status "1" sent by the user, "2" sent to the user (both not yet signed for), "3" signed for; newest first.
        server.route("logisc/list", r -> {
            String userId = r.get("userId");
            List<Store.Logistics> found = new ArrayList<>();
            for (Store.Logistics shipment : store.logistics.values()) {
                boolean over = "3".equals(shipment.type);
                if ("1".equals(r.get("status")) ? !over && shipment.userId.equals(userId)
                        : "2".equals(r.get("status")) ? !over && shipment.parentId.equals(userId)
                        : over && (shipment.userId.equals(userId) || shipment.parentId.equals(userId))) {
                    found.add(0, shipment);
                }
            }
            Map<String, Object> content = Goods.page(found, r, "ligicList");
            content.put("currentPage", r.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.get("pageIndex")));
            content.put("totalPage", (found.size() + 9) / 10);
            return ok(content);
        });

        // One shipment, to its sender or receiver, with the company's phone and the tracking steps known here.
        server.route("logisc/detail", r -> {
            Store.Logistics shipment = store.logistics.get(r.get("logicNum"));
            if (shipment == null || !(shipment.userId.equals(r.get("userId")) || shipment.parentId.equals(r.get("userId")))) {
                return fail("物流信息不存在");
            }
            Map<String, Object> logistics = new LinkedHashMap<>();
            logistics.put("logicNum", shipment.logicNum);
            logistics.put("mailNo", shipment.mailNo);
            logistics.put("itemName", shipment.itemName);
            logistics.put("itemPrice", shipment.itemPrice);
            logistics.put("itemCount", shipment.itemCount);
            logistics.put("logisticsName", shipment.mailName);
            logistics.put("logisticsTel", company(store, shipment.mailCode).get("tel").getAsString());
            Store.User sender = store.user(shipment.userId);
            logistics.put("sendCus", sender == null ? "" : sender.name);
            logistics.put("sendBar", shipment.mailNo);
            logistics.put("sendOk", "3".equals(shipment.type) ? "1" : "0");
            logistics.put("remark1", "发货人：" + (sender == null ? "" : sender.name));
            logistics.put("remark2", "");
            List<Map<String, String>> steps = new ArrayList<>();
            if ("3".equals(shipment.type)) {
                steps.add(step(System.currentTimeMillis(), "已签收"));
            }
            steps.add(step(shipment.creatTime, shipment.mailName + "已揽收，运单号" + shipment.mailNo));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("logistics", logistics);
            content.put("logisticsInfo", Collections.singletonMap("result", Collections.singletonMap("list", steps)));
            return ok(content);
        });
    }

    private static Map<String, String> step(long time, String status) {
        Map<String, String> step = new LinkedHashMap<>();
        step.put("status", status);
        step.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time)));
        return step;
    }

    private static List<Map<String, String>> children(Store store, String parentId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : store.reference.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsString().equals(parentId)) {
                Map<String, String> son = new LinkedHashMap<>();
                son.put("name", c.get("name").getAsString());
                son.put("parentId", parentId);
                son.put("categoryId", c.get("categoryId").getAsString());
                list.add(son);
            }
        }
        return list;
    }

    private static JsonObject category(Store store, String categoryId) {
        return find(store, "categories", "categoryId", categoryId);
    }

    private static JsonObject company(Store store, String type) {
        return find(store, "logisticsCompanies", "type", type);
    }

    private static JsonObject find(Store store, String list, String key, String value) {
        for (JsonElement e : store.reference.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inRegion(Store store, String id, String fatherId) {
        JsonObject region = find(store, "regions", "id", id);
        return region != null && region.get("fatherId").getAsString().equals(fatherId);
    }

    private static String regionName(Store store, String id) {
        return find(store, "regions", "id", id).get("name").getAsString();
    }

    private static Store.Address address(Store store, String addressId) {
        for (List<Store.Address> list : store.addresses.values()) {
            for (Store.Address address : list) {
                if (address.addressId.equals(addressId)) {
                    return address;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> cartRow(String userId, Store.Item item, String count) {
        Map<String, Object> row = new LinkedHashMap<>();
        // One line per owner and item: the id names both (cart/delete and cart/update get only the ids).
        row.put("shopcartId", userId + "_" + item.itemId);
        row.put("itemId", item.itemId);
        row.put("itemName", item.name);
        row.put("itemImage", item.defaultImg);
        row.put("itemExchangePrice", item.price);
        row.put("itemCount", count);
        row.put("sumprice", String.format("%.2f", Double.parseDouble(item.price) * Integer.parseInt(count)));
        row.put("minTradeNumber", item.minExchangeCount);
        row.put("stock", item.stock);
        row.put("status", item.status);
        row.put("specificationId", "");
        row.put("ownUserId", item.userId);
        row.put("userId", userId);
        row.put("isSelected", "0");
        row.put("isChecked", false);
        return row;
    }

    private static Map<String, Object> clientRow(Store store, Store.User user) {
        int goods = 0;
        for (Store.Item item : store.items.values()) {
            goods += item.userId.equals(user.userId) ? 1 : 0;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.userId);
        row.put("loginId", user.loginId);
        row.put("name", user.name);
        row.put("itemCount", String.valueOf(goods));
        row.put("createTime", String.valueOf(user.createTime));
        row.put("isAuthen", user.isAuthen);
        return row;
    }
}
