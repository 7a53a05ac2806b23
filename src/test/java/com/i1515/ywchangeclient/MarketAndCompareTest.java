/*
 * Seeds sellers and items into SERVER.store, opens the market list or the compare screens, and
 * checks the names the lists show after each tap, sort, filter or region pick. seller and item add
 * records while holding the store's lock and remember them in users and items. removeWhatWasAdded
 * deletes those records after every test, together with the users' pushes and all sticky EventBus
 * events. Each compare test posts the item as a sticky MessageEvent through detailPosts before
 * opening GoodsCompareActivity or GoodsCompareWeb. rows lays a RecyclerView out at a fixed size so
 * its child rows can be read, and waitForList and waitForOffers wait until those names match the
 * expected order exactly.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.MessageEvent;
import com.i1515.ywchangeclient.compare.GoodsCompareActivity;
import com.i1515.ywchangeclient.compare.GoodsCompareWeb;
import com.i1515.ywchangeclient.goods.ExchangeActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Store;

/**
 * The market lists opened from the home goods tab (categories, price sort, the filter drawer, the city picker and
 * "nearby"), and the price comparison: its three tabs, its filter drawer, and the offer page's docking push.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketAndCompareTest extends AppHost {
    /**
     * Static, so the count runs on across tests and every seller gets a new phone number: the
     * first is 13500000001, the second 13500000002.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Everything added here is listed so that removeWhatWasAdded can take it out again, leaving
     * the store as it was for the next test.
     */
    private final List<Store.User> users = new ArrayList<>();
    private final List<Store.Item> items = new ArrayList<>();

    @After
    public void removeWhatWasAdded() {
        // Takes the same lock that seller and item take while adding.
        synchronized (SERVER.store) {
            for (Store.Item item : items) {
                SERVER.store.items.remove(item.itemId);
            }
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.pushes.remove(user.userId);
            }
        }
        // Sticky MessageEvents from detailPosts would otherwise still be there for the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private Store.User seller(String name, int level) {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1350000%04d", ++phones), "");
            user.name = name;
            user.level = level;
            users.add(user);
            return user;
        }
    }

    /** An item on sale in the market of matchType, in the category (and the top one above it). */
    private Store.Item item(Store.User owner, String name, String price, String matchType, String category) {
        synchronized (SERVER.store) {
            Store.Item item = SERVER.store.addItem(owner.userId, name, price);
            item.matchType = matchType;
            item.itemCategoryId = category;
            // The top category is the first character of the category id: "11" gives "1" and "21"
            // gives "2". An empty category would make substring throw.
            item.itemCategoryId1 = category.substring(0, 1);
            items.add(item);
            return item;
        }
    }

    /** Opens the market list of the home goods tab's quick link. */
    private ExchangeActivity openMarket(int link) {
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        // Cleared so that follow picks up the activity the quick-link tap starts.
        shadowOf(home).clearNextStartedActivities();
        tap(home, link);
        return (ExchangeActivity) follow(home);
    }

    /** The names in the market list shown now. */
    private static List<String> listed(Activity screen) {
        return rows(screen.findViewById(R.id.recyclerview), R.id.tv_goods_name);
    }

    private static List<String> rows(RecyclerView list, int id) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView create child views. Only
        // those children are read, so only rows that fit in that area are returned.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return names;
    }

    private static void waitForList(Activity screen, String... names) {
        // The names must equal the list exactly and in order, so a missing, extra or misplaced row
        // keeps the wait going.
        waitUntil("the list " + Arrays.toString(names), () -> listed(screen).equals(Arrays.asList(names)));
    }

    @Test
    public void productMarketListsItsGoodsOnSaleAndNarrowsToAPickedCategory() {
        Store.User seller = seller("数码店", 0);
        item(seller, "手机", "1000.00", "3", "11");
        item(seller, "白酒", "300.00", "3", "21");
        item(seller, "海报设计", "500.00", "4", "41");
        // With status "5", the old phone is not expected in the product list below. Nor is the
        // poster, whose matchType is "4". That leaves the two matchType "3" items on sale.
        item(seller, "旧手机", "100.00", "3", "11").status = "5";

        ExchangeActivity market = openMarket(R.id.tv_home_barter);
        assertEquals("换产品", ((TextView) market.findViewById(R.id.tv_title)).getText().toString());
        waitForList(market, "白酒", "手机");

        tap(market, R.id.ll_all);
        ListView classes = market.findViewById(R.id.listview);
        waitUntil("the categories", () -> classes.getAdapter() != null);
        // Laid out as rows does, so the category row views exist and can be read and clicked.
        classes.measure(0, 0);
        classes.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < classes.getChildCount(); i++) {
            names.add(((TextView) classes.getChildAt(i).findViewById(R.id.textview)).getText().toString());
        }
        assertEquals(Arrays.asList("全部分类", "数码家电", "食品酒水", "服装鞋帽", "生活服务"), names);
        // Row 0 is the all-categories entry, so row 1 is the first real category. Picking it
        // leaves only the category "11" phone and puts the category's name on the tab.
        classes.getChildAt(1).findViewById(R.id.linearlayout).performClick();
        waitForList(market, "手机");
        assertEquals("数码家电", ((TextView) market.findViewById(R.id.tv_all)).getText().toString());
    }

    @Test
    public void priceSortCyclesAndTheDrawerFiltersByShopLevelConditionAndPriceUntilReset() {
        Store.User plain = seller("普通卖家", 0);
        Store.User star = seller("一星卖家", 1);
        item(plain, "旧书", "20.00", "5", "31").newLevel = "9";
        item(star, "旧自行车", "200.00", "5", "32").newLevel = "8";
        item(star, "台灯", "80.00", "5", "12");

        ExchangeActivity market = openMarket(R.id.tv_home_run);
        assertEquals(View.VISIBLE, market.findViewById(R.id.ll_degree).getVisibility());
        waitForList(market, "台灯", "旧自行车", "旧书");
        // The first tap orders by rising price (20.00, 80.00, 200.00) and the second by falling
        // price. pass(2000) is given between the two taps.
        tap(market, R.id.rl_price);
        waitForList(market, "旧书", "台灯", "旧自行车");
        pass(2000);
        tap(market, R.id.rl_price);
        waitForList(market, "旧自行车", "台灯", "旧书");

        tap(market, R.id.ll_shaixuan);
        // The shop-level choice drops the level-0 seller's book and keeps the one-star seller's
        // bicycle and lamp.
        tap(market, R.id.rb_vip);
        tap(market, R.id.btn_sure_screen);
        waitForList(market, "旧自行车", "台灯");
        // The shop-level choice still holds. Of the star seller's items, this condition choice
        // keeps only the lamp, the one item whose newLevel was not set.
        tap(market, R.id.rb_old0);
        tap(market, R.id.btn_sure_screen);
        waitForList(market, "台灯");
        // The condition of the bicycle (newLevel "8") with a minimum of 100 keeps only the 200.00
        // bicycle. A maximum of 150 is then added, which leaves nothing, so the no-goods view
        // shows.
        tap(market, R.id.rb_old2);
        type(market, R.id.et_min_price_screen, "100");
        tap(market, R.id.btn_sure_screen);
        waitForList(market, "旧自行车");
        type(market, R.id.et_max_price_screen, "150");
        tap(market, R.id.btn_sure_screen);
        waitUntil("the empty list", () -> market.findViewById(R.id.tv_no_goods).getVisibility() == View.VISIBLE);

        // Resetting the drawer brings all three items back, still in falling price order.
        tap(market, R.id.btn_empty_screen);
        waitForList(market, "旧自行车", "台灯", "旧书");
    }

    @Test
    public void servicesNarrowToAPickedCityOrAfterALocationFixToTheUsersOwnCity() {
        Store.User seller = seller("服务商", 0);
        Store.Item beijing = item(seller, "北京搬家", "300.00", "4", "42");
        beijing.cityId = "110100";
        beijing.cityName = "北京市";
        Store.Item shijiazhuang = item(seller, "石家庄搬家", "200.00", "4", "42");
        shijiazhuang.cityId = "130100";
        shijiazhuang.cityName = "石家庄市";

        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.tv_home_add);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built with an ActivityController, not open, so the screen can later be paused and
        // resumed as if coming back from the settings page.
        ActivityController<ExchangeActivity> controller = Robolectric.buildActivity(ExchangeActivity.class, intent).setup();
        ExchangeActivity market = controller.get();
        waitForList(market, "石家庄搬家", "北京搬家");

        tap(market, R.id.tv_select_address);
        // Picks the province and then the city within it. The list narrows to the item whose city
        // is Shijiazhuang, and the address label takes that city's name.
        pickRegion(market, android.support.v4.app.Fragment.class, "河北省");
        pickRegion(market, android.support.v4.app.Fragment.class, "石家庄市");
        waitForList(market, "石家庄搬家");
        assertEquals("石家庄市", ((TextView) market.findViewById(R.id.tv_select_address)).getText().toString());

        // The location permission asked at the start is refused: the app offers its settings page.
        market.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我爱换需要您开启“定位服务”", ((TextView) dialog.findViewById(R.id.tv_kefunum)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        // The dialog's confirm button starts the system's app-details settings screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(market).getNextStartedActivity().getAction());
        // Granted there; back on the list, the fix is taken and "nearby" lists the user's city.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Pausing and resuming stands for the return from settings. The wait then checks the city
        // that the resumed screen saved under userLocation.
        controller.pause().resume();
        waitUntil("the location fix", () -> "北京市".equals(SpUtils.getString(app, "userLocation")));
        tap(market, R.id.tv_app);
        waitForList(market, "北京搬家");
        // After the nearby tap, the address label reads all regions, yet only the item in the
        // saved location's city is listed.
        assertEquals("所有区域", ((TextView) market.findViewById(R.id.tv_select_address)).getText().toString());
    }

    // ---- price comparison ----

    /** What the detail screen holds of the item and posts to the compare pages (GoodsDetailsActivity). */
    private static void detailPosts(Store.Item item, String parentId) {
        // LinkedHashMap keeps the keys in insertion order. The map goes to JSON and is parsed
        // back, so Gson fills a GoodsBean from these keys, with code "0" and the item under
        // content.
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("itemId", item.itemId);
        content.put("name", item.name);
        content.put("price", item.price);
        content.put("status", item.status);
        content.put("userId", item.userId);
        content.put("parentId", parentId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", "0");
        bean.put("content", content);
        EventBus.getDefault().postSticky(new MessageEvent(new Gson().fromJson(new Gson().toJson(bean), GoodsBean.class)));
    }

    /** The compare screen as the detail screen's "查看全部比价" opens it. */
    private GoodsCompareActivity openCompare(Store.Item item, String parentId, String keyWord) {
        detailPosts(item, parentId);
        // The keyword goes in as the itemName extra. The parentId travels only in the posted
        // event.
        return (GoodsCompareActivity) open(new Intent(app, GoodsCompareActivity.class).putExtra("itemName", keyWord));
    }

    private static RecyclerView offers(android.support.v4.app.Fragment tab) {
        // Each compare tab fragment has its own recyclerview, so the caller picks the tab.
        return tab.getView().findViewById(R.id.recyclerview);
    }

    private static void waitForOffers(android.support.v4.app.Fragment tab, String... names) {
        waitUntil("the offers " + Arrays.toString(names), () -> rows(offers(tab), R.id.tv_name).equals(Arrays.asList(names)));
    }

    private static List<String> tags(TagFlowLayout layout) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each tag child is a ViewGroup whose first child is the label TextView.
            tags.add(((TextView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return tags;
    }

    /**
     * Two shops hold three on-sale bottles whose names hold the keyword. A fourth has sold status
     * "5" and a fifth name lacks the keyword, and neither should be listed. The array keeps the
     * order bottle, small, gift. The browse counts 80, 10 and 50 decide the attention order.
     */
    private Store.Item[] maotai() {
        Store.User shop = seller("老王酒行", 0);
        Store.User other = seller("酒仙网店", 0);
        Store.Item bottle = item(shop, "茅台酒 500ml", "1499.00", "3", "21");
        bottle.browseNum = "80";
        Store.Item small = item(shop, "茅台酒 小瓶", "299.00", "3", "21");
        small.browseNum = "10";
        Store.Item gift = item(other, "茅台酒 礼盒", "2999.00", "3", "21");
        gift.browseNum = "50";
        item(other, "茅台酒 旧款", "999.00", "3", "21").status = "5";
        item(other, "五粮液", "899.00", "3", "21");
        return new Store.Item[]{bottle, small, gift};
    }

    @Test
    public void compareTabsListTheOffersByCompositePriceAndAttentionAndARowOpensItsPage() {
        Store.Item[] offers = maotai();
        GoodsCompareActivity compare = openCompare(offers[0], "", "茅台酒");

        waitForOffers(compare.compositeFragment, "茅台酒 礼盒", "茅台酒 小瓶", "茅台酒 500ml");
        // The four texts after the name in texts order are the price, the source shop and the
        // review count.
        List<String> row = texts(compare).subList(texts(compare).indexOf("茅台酒 500ml"), texts(compare).indexOf("茅台酒 500ml") + 4);
        assertEquals(Arrays.asList("茅台酒 500ml", "￥1499.00", "价格来时【老王酒行】", "有0人评价"), row);

        TabLayout tabs = compare.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        pass(300);
        // The price tab starts in rising price order: 299.00, 1499.00, 2999.00.
        waitForOffers(compare.priceFragment, "茅台酒 小瓶", "茅台酒 500ml", "茅台酒 礼盒");
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        waitForOffers(compare.priceFragment, "茅台酒 礼盒", "茅台酒 500ml", "茅台酒 小瓶");
        tabs.getTabAt(2).select();
        pass(300);
        // Ordered by browse count: 80, then 50, then 10.
        waitForOffers(compare.attentionFragment, "茅台酒 500ml", "茅台酒 礼盒", "茅台酒 小瓶");

        // Row 0 of the attention tab is the 500ml bottle, so the started page carries that
        // bottle's itemId in its url and its name in goodsName.
        offers(compare.attentionFragment).getChildAt(0).findViewById(R.id.rl_goods_compare).performClick();
        Intent web = shadowOf(compare).getNextStartedActivity();
        assertEquals(GoodsCompareWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.url() + "/capi/compare/page?itemId=" + offers[0].itemId, web.getStringExtra("url"));
        assertEquals("茅台酒 500ml", web.getStringExtra("goodsName"));
    }

    @Test
    public void compareDrawerOffersTheSellersAndCategoriesAndFiltersByThemAndPrice() {
        maotai();
        // items.get(0) is the 500ml bottle, the first item maotai adds.
        GoodsCompareActivity compare = openCompare(items.get(0), "", "茅台酒");
        waitForOffers(compare.compositeFragment, "茅台酒 礼盒", "茅台酒 小瓶", "茅台酒 500ml");

        tap(compare, R.id.img_toggle);
        TagFlowLayout sites = compare.findViewById(R.id.flowlayout);
        // The sellers come in the order their items were added. The category row has one tag, and
        // the brand row is empty.
        assertEquals(Arrays.asList("老王酒行", "酒仙网店"), tags(sites));
        assertEquals(Arrays.asList("白酒"), tags(compare.findViewById(R.id.flowlayout_category)));
        assertEquals(Arrays.asList(), tags(compare.findViewById(R.id.flowlayout_brand)));
        // Picking the first seller's tag leaves the two bottles of that shop.
        sites.getChildAt(0).performClick();
        compare.findViewById(R.id.et_min_price_screen).requestFocus();
        tap(compare, R.id.btn_sure_screen);
        waitForOffers(compare.compositeFragment, "茅台酒 小瓶", "茅台酒 500ml");
        // A minimum of 1000 then drops the 299.00 bottle. Checking the price tab as well shows
        // that the filter holds in both tabs.
        type(compare, R.id.et_min_price_screen, "1000");
        tap(compare, R.id.btn_sure_screen);
        waitForOffers(compare.compositeFragment, "茅台酒 500ml");
        waitForOffers(compare.priceFragment, "茅台酒 500ml");
    }

    @Test
    public void offerPageSendsTheDockingPushToTheUsersBroker() {
        Store.Item[] offers = maotai();
        Store.User broker = seller("易物师", 0);
        Store.User buyer = seller("买家", 0);
        logIn(buyer);
        // The broker is named both in the saved parentId and in the event's parentId.
        SpUtils.put(app, "parentId", broker.userId);
        GoodsCompareActivity compare = openCompare(offers[2], broker.userId, "茅台酒");
        waitForOffers(compare.compositeFragment, "茅台酒 礼盒", "茅台酒 小瓶", "茅台酒 500ml");
        // Row 0 of the composite tab is the gift box at 2999.00, which the offer page then shows.
        offers(compare.compositeFragment).getChildAt(0).findViewById(R.id.rl_goods_compare).performClick();
        Activity web = follow(compare);
        assertEquals("茅台酒 礼盒", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2999.00", ((TextView) web.findViewById(R.id.tv_exchange_price)).getText().toString());

        tap(web, R.id.tv_call_barter);
        toast("对接消息发送成功");
        // The first push saved for the broker is the docking request.
        assertEquals("您收到了一条工单对接请求，请及时处理。", SERVER.store.pushes.get(broker.userId).get(0));
    }

    @Test
    public void offerPageRefusesTheUsersOwnGoodsAnUnknownBrokerAndSendsALoggedOutUserToLogIn() {
        Store.Item[] offers = maotai();
        Store.User owner = SERVER.store.user(offers[0].userId);
        logIn(owner);
        // "999999" is a parentId with no user behind it.
        SpUtils.put(app, "parentId", "999999");
        // The logged-in user owns offers[0], and the toast shows that docking is refused for one's
        // own goods.
        detailPosts(offers[0], "100001");
        Activity web = open(new Intent(app, GoodsCompareWeb.class).putExtra("url", "").putExtra("goodsName", "茅台酒 500ml"));
        tap(web, R.id.tv_call_barter);
        toast("请选择他人商品");

        // The gift box belongs to the other shop, so the next refusal names the missing push
        // target.
        detailPosts(offers[2], "100001");
        web = open(new Intent(app, GoodsCompareWeb.class).putExtra("url", "").putExtra("goodsName", "茅台酒 礼盒"));
        tap(web, R.id.tv_call_barter);
        toast("推送对象不存在");

        // Once isLogin is false, the same button starts LoginActivity.
        SpUtils.put(app, "isLogin", false);
        tap(web, R.id.tv_call_barter);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
