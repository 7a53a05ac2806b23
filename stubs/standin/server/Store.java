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
        /** Clients' contact details (client/add, client/update). */
        public String email = "";
        public String qq = "";
        /** The profile (user/updateInfo): gender "0" male, "1" female; birthday yyyy-MM-dd; the district chosen, with
         *  its city and province (regionId is the district). */
        public String userGender = "0";
        public String birthday = "";
        public String regionName = "";
        public String regionName1 = "";
        public String regionName2 = "";
        public String regionId1 = "";
        public String regionId2 = "";
        /** Business certification: "0" not begun, "1" under review, "2" passed, "3" ID cards in and the face check
         *  due, "4" refused (certReason says why). */
        public transient String isCertification = "0";
        public transient String certReason = "";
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
        /** Its expiry date (保质期); Long.MAX_VALUE: none (永久). */
        public long shelfTime = System.currentTimeMillis();
        /** As published (item/release): seller type "1" personal / "2" enterprise, unit, production date, the
         *  categories under itemCategoryId1, the last wanted category and the names of all, the place picked on the
         *  map, the description pictures, and the videos {url, imgUrl}. */
        public String itemType = "1";
        public String unitId = "";
        public String productTime = "";
        public String itemCategoryId2 = "";
        public String itemCategoryId3 = "";
        public String demandId = "";
        public String demandNameList = "";
        public String location = "";
        public String latitude = "";
        public String longitude = "";
        public List<String> descImages = new java.util.ArrayList<>();
        public List<Map<String, String>> videos = new java.util.ArrayList<>();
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
    /** Each user's delivery addresses, by userId (the address screens keep them; orders and the points shop pick one). */
    public final Map<String, List<Address>> addresses = new LinkedHashMap<>();
    private int nextAddressId = 300001;

    /** A delivery address, with the fields AddressListBean reads. */
    public static class Address {
        public String addressId;
        public String contactName = "";
        public String mobile = "";
        public String phone = "";
        public String postalCode = "";
        public String province = "";
        public String provinceId = "";
        public String city = "";
        public String cityId = "";
        public String area = "";
        public String areaId = "";
        public String address = "";
        /** "1" the default address, "0" not. */
        public String isDefault = "0";
    }

    public Address addAddress(String userId) {
        Address address = new Address();
        address.addressId = String.valueOf(nextAddressId++);
        addresses.computeIfAbsent(userId, id -> new java.util.ArrayList<>()).add(address);
        return address;
    }

    /** Each user's side of their exchange orders, by userId: later steps fill it, the mine tab counts it. */
    public final Map<String, List<Order>> orders = new LinkedHashMap<>();
    /** Each user's demands (what they want in exchange), by userId: later steps fill it, publishing needs one. */
    public final Map<String, List<Demand>> demands = new LinkedHashMap<>();
    /** The pushes sent to each user (jpush/sendToAlias names the user by userId): their texts, oldest first. */
    public final Map<String, List<String>> pushes = new LinkedHashMap<>();
    /** The messages each user has received, by userId, newest first (the message lists read them). */
    public final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private int nextMessageId = 400001;

    /** A message, with the fields the message beans (NewsBean) read. type is what a tap opens: "1" goods (itemId in
     *  source, or in content on the system list), "2" a work order, "3" logistics, "7" an order (their numbers in
     *  content), "6" a membership (its order number in source). */
    public static class Message {
        public String id;
        public String title = "";
        public String description = "";
        public String createTime = String.valueOf(System.currentTimeMillis());
        /** "1" read, "0" not. */
        public String isRead = "0";
        public String type = "";
        public String source = "";
        public String content = "";
        public String phontoUrl = "";
        /** The list it shows in: "7" order messages, "5" system messages. */
        public transient String kind = "7";
        /** An exchange offer (order/newChange) to this user: the sender, the goods offered, the goods wanted and
         *  their count (the exchange messages of change/firstList and change/detailList); null for other messages. */
        public transient String oppositeUserId, oppositeItemId, ownItemId, ownItemCount;
    }

    public Message addMessage(String userId, String kind) {
        Message message = new Message();
        message.id = String.valueOf(nextMessageId++);
        message.kind = kind;
        messages.computeIfAbsent(userId, id -> new java.util.ArrayList<>()).add(0, message);
        return message;
    }

    /** Work orders, by orderNo: a barter adviser's (userId) task to bring about the exchange of a client's goods
     *  (ownItemId) for another user's goods (itemId). status "0" waiting, "1" processing, "2" done, "3" failed. */
    public final Map<String, WorkOrder> workOrders = new LinkedHashMap<>();

    public static class WorkOrder {
        public String orderNo, userId, itemId, ownItemId, content = "", feedInfo = "", status = "0";
        public long createTime = System.currentTimeMillis(), updateTime = createTime, endTime;
        public boolean deleted;
    }

    /** Shipments, by logicNum: the goods a user sent and to whom, with the logistics company and tracking number. */
    public final Map<String, Logistics> logistics = new LinkedHashMap<>();
    private int nextLogicNum = 500001;

    /** A shipment, with the fields the logistics beans read. */
    public static class Logistics {
        public String logicNum;
        public transient String userId;
        /** The receiver. */
        public transient String parentId;
        public transient String itemId;
        public String itemName = "";
        public String itemPrice = "";
        public String itemCount = "";
        public String itemUrl = "";
        public String mailNo = "";
        /** The company's code and name (reference logisticsCompanies). */
        public transient String mailCode = "";
        public String mailName = "";
        public long creatTime = System.currentTimeMillis();
        /** "0" not signed for, "3" signed for (then the shipment is over). */
        public String type = "0";
    }

    public Logistics addLogistics(String userId) {
        Logistics shipment = new Logistics();
        shipment.logicNum = String.valueOf(nextLogicNum++);
        shipment.userId = userId;
        logistics.put(shipment.logicNum, shipment);
        return shipment;
    }

    /** An order as one of its users sees it: status as the order tabs name it (1 to answer, 2 to pay, 3 to ship, 4 to receive, 6 done, 8 closed).
     *  Each user's side moves on its own: 3 once this user paid, 4 once this user shipped, 6 once this user received. */
    public static class Order {
        public String orderNo;
        public String status;
        /** An after-sale (refund or complaint) is open. */
        public boolean afterSale;
        /** The goods the user got in it (the home notice names it once the order is done). */
        public String itemName = "";
        /** The other side of the exchange (its own Order of the same orderNo) and this side's user. */
        public String userId = "";
        public String oppositeUserId = "";
        /** "0" this user asked for the exchange, "1" this user answers it. */
        public String actionType = "0";
        /** The goods this user gets and the goods this user gives: "itemId:count|...". */
        public String changeIn = "";
        public String changeOut = "";
        /** Where this user receives the goods ("" until chosen), whether this user's fee is paid. */
        public String addressId = "";
        public boolean paid;
        /** This user's shipment: company code and name, tracking number, when. */
        public String logisticsCode = "";
        public String logisticsName = "";
        public String logisticNumber = "";
        public long deliverTime;
        /** When this user paid the fee and received the other's goods (0 not yet). */
        public long payTime;
        public long receiveTime;
        public String refuseReason = "";
        public long createTime = System.currentTimeMillis();
        /** Taken off this user's list (a closed or done order). */
        public boolean deleted;
    }

    /** Payments are billing: each payment the server takes answers unpaid, unless a test sets this; the next one consumes it. */
    public boolean payNext;

    /** Complaints on orders (complain/*), in the order made; guarantees paid back (order/refund, refund/*), likewise. */
    public final List<Complaint> complaints = new java.util.ArrayList<>();
    public final List<Refund> refunds = new java.util.ArrayList<>();

    /** A complaint, with the fields the complaint beans read: status "0" open, "1" answered, "2" closed;
     *  refundopinion 1 in hand, 2 solved, 3 customer service steps in; the replies are its remarks. */
    public static class Complaint {
        public String id;
        public String copmNo;
        public transient String userId;
        public String orderno;
        public transient String type;
        public String typeName;
        public String content;
        public String imgurl;
        public String status = "0";
        public long createtime = System.currentTimeMillis();
        public String replyContent = "";
        public long replyTime;
        public int refundopinion = 1;
        public transient List<String> remarks = new java.util.ArrayList<>();
    }

    /** A guarantee paid back, with the fields the refund beans read: refundStatus "2" done. */
    public static class Refund {
        public String id;
        public String refundNo;
        public transient String userId;
        public String orderNo;
        public String itemName = "";
        public String itemPictureUrl = "";
        public String refundReasonString = "";
        public String refundRemark = "";
        public double refundMoney;
        public String refundStatus = "2";
        public String createTime = String.valueOf(System.currentTimeMillis());
    }

    /** The feedback users sent (feedback/add): userId, text, picture urls joined with "|". */
    /** Each user's points entries, newest first (score/getScoreList): a sign-in adds one, an exchange takes one off. */
    public final Map<String, List<ScoreRow>> scoreRows = new LinkedHashMap<>();
    /** The points shop's exchange orders, by orderId (status "0" to ship, "1" shipped, "2" received). */
    public final Map<String, ScoreOrder> scoreOrders = new LinkedHashMap<>();

    /** A points entry, with the fields IntegralDetailBean reads (type: the rule's type). */
    public static class ScoreRow {
        public long createTime = System.currentTimeMillis();
        public String userId;
        public String name;
        public int score;
        public String type;
    }

    /** An exchange order of the points shop, with the fields the score order beans read; times in ms. */
    public static class ScoreOrder {
        public String orderId, orderNo, userId, itemId, itemName, picUrl = "", itemCount, unitScore, exchangeScore;
        public String status = "0", address = "", receiveName = "", receivePhone = "", receiveTime = "";
        public String createTime = String.valueOf(System.currentTimeMillis());
        /** Set when shipped: the company code (reference logisticsCompanies) and its tracking number. */
        public String logisticsId = "", logisticsNumber = "";
        public transient long shipTime;
    }

    /** Adds score (negative: takes it off) to the user's points and an entry to their points list. */
    public void addScore(User user, String name, String type, int score) {
        ScoreRow row = new ScoreRow();
        row.userId = user.userId;
        row.name = name;
        row.score = score;
        row.type = type;
        scoreRows.computeIfAbsent(user.userId, id -> new java.util.ArrayList<>()).add(0, row);
        user.score = String.valueOf(Integer.parseInt(user.score) + score);
    }

    public final List<String[]> feedbacks = new java.util.ArrayList<>();
    /** Each user's bound bank cards, by userId, in the order bound. */
    public final Map<String, List<Card>> cards = new LinkedHashMap<>();
    /** Each user's balance changes, by userId, newest first; the balance itself is User.balanceS. */
    public final Map<String, List<BalanceRow>> balanceRows = new LinkedHashMap<>();
    /** Each user's withdrawals, by userId, newest first. */
    public final Map<String, List<Withdrawal>> withdrawals = new LinkedHashMap<>();

    /** A bound bank card, with the fields the card beans read. */
    public static class Card {
        public String id;
        public String userId;
        public String bankName;
        public String issueBankid;
        public String cartNum;
        public String phoneNumber;
        public String hostName;
        public String txsnBinding;
        public String pictureUrl = "";
        public String issueCardtype = "借记卡";
    }

    /** A change of balance: detail "0".."7" as the balance list names them (1 a withdrawal), price signed. */
    public static class BalanceRow {
        public String detail;
        public double price;
        public long createTime = System.currentTimeMillis();
    }

    /** A withdrawal: status "0" under review, "1" failed, "2" part paid, "3" paid; to a card or an Alipay account. */
    public static class Withdrawal {
        public String status = "0";
        public String price;
        public String account;
        public String bankBranchName;
        public long createTime = System.currentTimeMillis();
    }

    /** Changes the user's balance by amount yuan, with a row of that kind. */
    public void addBalance(User user, String detail, double amount) {
        BalanceRow row = new BalanceRow();
        row.detail = detail;
        row.price = amount;
        balanceRows.computeIfAbsent(user.userId, id -> new java.util.ArrayList<>()).add(0, row);
        user.balanceS = String.format("%.2f", Double.parseDouble(user.balanceS) + amount);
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
