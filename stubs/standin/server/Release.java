/*
 * Stand-in of the app's server: publishing goods (release/ReleaseGoodsOneFragment through ReleaseGoodsApi). The units
 * (item/unitList, reference.json), a picture upload (item/uploadImg: the Base64 JPEG is decoded and kept, and served
 * at the URL answered), a video upload on the upload host (imgupload/barter/VideoUpload: the multipart file is kept
 * and served the same way; no cover picture can be taken out of it here, so imgUrl is empty), the files kept
 * (upload/file?name=..), and the release itself (item/release, signed md5("name=..&price=..&stock=..&key=" + key)):
 * without itemId it adds the item, on sale at once ("1": the app tells the user "产品发布成功" and the parent to look
 * at it now, with no word of a review); with itemId it updates the owner's item, and a refused one ("2") goes back
 * under review ("3"), as a taken-down one does when applied for again.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Release {
    private Release() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Map<String, byte[]> files = new LinkedHashMap<>();

        server.route("item/unitList", r -> ok(store.reference.getAsJsonArray("units")));

        server.route("item/uploadImg", r -> {
            byte[] image;
            try {
                image = Base64.getDecoder().decode(r.get("imgStr"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return fail("图片上传失败");
            }
            String name = "img" + (files.size() + 1) + ".jpg";
            files.put(name, image);
            return ok(java.util.Collections.singletonMap("url", server.url() + "/upload/file?name=" + name));
        });

        server.route("imgupload/barter/VideoUpload", r -> {
            Map<String, String> reply = new LinkedHashMap<>();
            byte[] video = r.files.get("file");
            if (video == null || video.length == 0) {
                return fail("视频上传失败");
            }
            String name = "video" + (files.size() + 1) + ".mp4";
            files.put(name, video);
            reply.put("code", "0");
            reply.put("msg", "成功");
            reply.put("imgUrl", "");
            reply.put("videoUrl", server.url() + "/upload/file?name=" + name);
            return reply;
        });

        server.route("upload/file", r -> files.containsKey(r.get("name")) ? files.get(r.get("name")) : fail("文件不存在"));

        server.route("item/release", r -> {
            Store.User user = store.user(r.get("userId"));
            String sign = Accounts.md5("name=" + r.get("name") + "&price=" + r.get("price") + "&stock=" + r.get("stock")
                    + "&key=" + Accounts.SIGN_KEY);
            if (user == null) {
                return fail("用户不存在");
            } else if (!sign.equals(r.get("sign"))) {
                return fail("签名错误");
            } else if (r.get("name").trim().isEmpty() || !r.get("price").matches("\\d+(\\.\\d{1,2})?")
                    || !r.get("stock").matches("[1-9]\\d*")) {
                return fail("商品信息不完整");
            }
            Store.Item item;
            if (r.get("itemId").isEmpty()) {
                item = store.addItem(user.userId, r.get("name"), r.get("price"));
            } else {
                item = store.items.get(r.get("itemId"));
                if (item == null || !item.userId.equals(user.userId)) {
                    return fail("商品不存在");
                }
                item.name = r.get("name");
                item.price = r.get("price");
                item.status = "2".equals(item.status) ? "3" : item.status;
            }
            fill(store, item, r);
            return ok(java.util.Collections.singletonMap("itemId", item.itemId));
        });
    }

    /** The item's fields from what the app sent. */
    private static void fill(Store store, Store.Item item, AppServer.Request r) {
        Gson gson = new Gson();
        item.itemType = r.get("itemType");
        item.mobileDesc = r.get("mobileDesc");
        item.newLevel = r.get("newLevel");
        item.itemCategoryId1 = r.get("itemCategoryId1");
        item.itemCategoryId2 = r.get("itemCategoryId2");
        item.itemCategoryId3 = r.get("itemCategoryId3");
        item.itemCategoryId = !item.itemCategoryId3.isEmpty() ? item.itemCategoryId3
                : !item.itemCategoryId2.isEmpty() ? item.itemCategoryId2 : item.itemCategoryId1;
        item.stock = r.get("stock");
        item.minExchangeCount = r.get("minExchangeCount");
        item.unitId = r.get("unitId");
        item.unitName = name(store, "units", "unitId", item.unitId);
        item.shelfTime = date(r.get("shelfTime"));
        item.productTime = r.get("productTime");
        item.provinceId = r.get("provinceId");
        item.cityId = r.get("cityId");
        item.areaId = r.get("areaId");
        item.cityName = name(store, "regions", "id", item.cityId);
        item.location = r.get("location");
        item.latitude = r.get("latitude");
        item.longitude = r.get("longitude");
        // The wanted categories [{demandId, demandName}]: the last one's id, and their names.
        List<String> needs = new ArrayList<>();
        for (JsonElement need : gson.fromJson(r.get("demandList"), JsonArray.class)) {
            item.demandId = need.getAsJsonObject().get("demandId").getAsString();
            needs.add(need.getAsJsonObject().get("demandName").getAsString());
        }
        item.demandNameList = String.join(" ", needs);
        item.demandName = r.get("cusDemandName").trim().isEmpty() ? item.demandNameList : r.get("cusDemandName").trim();
        // The main picture first, then the others; without a main one the first picture leads.
        item.images = new ArrayList<>();
        if (!r.get("mainImgUrl").isEmpty()) {
            item.images.add(r.get("mainImgUrl"));
        }
        item.images.addAll(strings(gson, r.get("imgUrlList")));
        item.defaultImg = item.images.isEmpty() ? "" : item.images.get(0);
        item.descImages = strings(gson, r.get("imgDescUrlList"));
        item.videos = new ArrayList<>();
        for (String url : strings(gson, r.get("videoUrlList"))) {
            Map<String, String> video = new LinkedHashMap<>();
            video.put("url", url);
            video.put("imgUrl", "");
            item.videos.add(video);
        }
    }

    /** A JSON list of strings as sent ("" or "null" when the app had none). */
    private static List<String> strings(Gson gson, String json) {
        List<String> out = new ArrayList<>();
        if (json.startsWith("[")) {
            for (JsonElement element : gson.fromJson(json, JsonArray.class)) {
                out.add(element.getAsString());
            }
        }
        return out;
    }

    /** "yyyy-MM-dd" as a time; "永久" (no expiry) as Long.MAX_VALUE. */
    private static long date(String text) {
        try {
            return "永久".equals(text) ? Long.MAX_VALUE : new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** The name of the entry of reference list `list` whose `key` is id ("" if none). */
    static String name(Store store, String list, String key, String id) {
        for (JsonElement element : store.reference.getAsJsonArray(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get(key).getAsString().equals(id)) {
                return entry.get("name").getAsString();
            }
        }
        return "";
    }
}
