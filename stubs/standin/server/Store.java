/*
 * Stand-in of the app's server: what it holds, in memory. Reference data (categories, units, regions, banks,
 * logistics companies, member levels, the start picture, the app version) comes from reference.json beside this file.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** The shipped reference data, as read. */
    public final JsonObject reference;
    /** The start picture the app asks for at each start (an operator may change it: status 0 shows it). */
    public JsonObject startPhoto;
    /** The newest app version offered (version/check): number is its versionCode, isShow/isForce "0" = yes. */
    public JsonObject version;
    /** The home banners (an operator may change them): isItem "0" a web page at url, "1" the goods whose itemId is url. */
    public JsonArray banners;
    /** The accounts, by userId. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone number (the outbox prints it). */
    public final Map<String, String> codes = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUserId = 100001;

    /** An account, with the fields the app's user beans read. The password is the MD5 the app sends. */
    public static class User {
        public String userId;
        public String loginId;
        public transient String password;
        public String name = "";
        public int level;
        public long memberEndTime;
        /** "0" real-name verified, "1" not. */
        public String isAuthen = "1";
        public String image = "";
        public String companyInfo = "";
        public String realName = "";
        public String idcard = "";
        public String parentId = "";
        public String parentName = "";
        public String companyNumber = "";
        public String type = "0";
        public String score = "0";
        public String balanceS = "0.00";
        public String regionId = "";
        public String downloadLink = "";
        public String lestNum = "0";
        public long createTime = System.currentTimeMillis();
        /** The last day signed in (yyyy-MM-dd, "" never) and how many days in a row up to it. */
        public transient String signedDay = "";
        public transient int signDays;
    }

    /** The goods, by itemId, in the order they were published. */
    public final Map<String, Item> items = new LinkedHashMap<>();
    private int nextItemId = 200001;

    /** A published item, with the fields the app's goods beans read (list rows, detail, store, my goods). */
    public static class Item {
        public String itemId;
        /** The owner. */
        public String userId;
        public String name;
        public String price = "0.00";
        /** 1 on sale, 2 refused, 3 under review, 5 taken down, 6 expired. */
        public String status = "1";
        /** The market it is listed in: 3 products, 4 services, 5 spare goods, 6 clearance. */
        public String matchType = "3";
        /** Its category and the top category above it. */
        public String itemCategoryId = "";
        public String itemCategoryId1 = "";
        /** Condition, "10" new down to "6". */
        public String newLevel = "10";
        /** What the owner wants in exchange. */
        public String demandName = "";
        public String stock = "1";
        public String unitName = "件";
        public String minExchangeCount = "1";
        public String provinceId = "";
        public String cityId = "";
        public String areaId = "";
        public String cityName = "";
        public String isStar = "0";
        public String browseNum = "0";
        public String mobileDesc = "";
        public String defaultImg = "";
        public List<String> images = new java.util.ArrayList<>();
        public long shelfTime = System.currentTimeMillis();
    }

    public Item addItem(String userId, String name, String price) {
        Item item = new Item();
        item.itemId = String.valueOf(nextItemId++);
        item.userId = userId;
        item.name = name;
        item.price = price;
        items.put(item.itemId, item);
        return item;
    }

    /** Each user's favourites (collected goods), by userId: the itemIds, in the order collected. */
    public final Map<String, List<String>> collects = new LinkedHashMap<>();
    /** Each user's exchange cart, by userId: lines {itemId, count}, in the order added. */
    public final Map<String, List<String[]>> carts = new LinkedHashMap<>();
    /** The exchange each user is confirming with a seller (order/startConfirm), by userId, then the seller's userId:
     *  the goods wanted, as the app sent them ("itemId:count:price|..."). */
    public final Map<String, Map<String, String>> confirms = new LinkedHashMap<>();
    /** Each user's side of their exchange orders, by userId: later steps fill it, the mine tab counts it. */
    public final Map<String, List<Order>> orders = new LinkedHashMap<>();
    /** Each user's demands (what they want in exchange), by userId: later steps fill it, publishing needs one. */
    public final Map<String, List<Demand>> demands = new LinkedHashMap<>();
    /** The pushes sent to each user (jpush/sendToAlias names the user by userId): their texts, oldest first. */
    public final Map<String, List<String>> pushes = new LinkedHashMap<>();

    /** An order as one of its users sees it: status as the order tabs name it (1 to answer, 2 to pay, 3 to ship, 4 to receive, 6 done, 8 closed). */
    public static class Order {
        public String orderNo;
        public String status;
        /** An after-sale (refund or complaint) is open. */
        public boolean afterSale;
        /** The goods the user got in it (the home notice names it once the order is done). */
        public String itemName = "";
    }

    /** A wanted category, with the fields the demand beans read. */
    public static class Demand {
        public String categoryId;
        public String parentId;
        public String name;
    }

    public Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("reference.json"), StandardCharsets.UTF_8)) {
            reference = new Gson().fromJson(in, JsonObject.class);
            startPhoto = reference.getAsJsonObject("startPhoto");
            version = reference.getAsJsonObject("version");
            banners = reference.getAsJsonArray("banners");
        } catch (Exception e) {
            throw new IllegalStateException("reference.json", e);
        }
    }

    public User user(String userId) {
        return users.get(userId);
    }

    public User userByPhone(String loginId) {
        for (User user : users.values()) {
            if (user.loginId.equals(loginId)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String loginId, String password) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.loginId = loginId;
        user.password = password;
        user.name = loginId;
        users.put(user.userId, user);
        return user;
    }

    /** Sends a six-digit SMS code to the phone: kept for the check, and printed as an outbox would. */
    public String sendCode(String loginId) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(loginId, code);
        System.out.println("[sms outbox] to " + loginId + ": 验证码 " + code);
        return code;
    }

    /** Whether the code is the one last sent to the phone. */
    public boolean codeMatches(String loginId, String code) {
        return !code.isEmpty() && code.equals(codes.get(loginId));
    }
}
