/*
 * Robolectric tests that drive the home goods tab and the search screen against an in-process
 * store: they seed users and goods, tap views, and wait for the rows, toasts and launched intents
 * that each step should produce. Tests build their data through newUser, item and
 * sellerOfTeasAndAPhone. newUser records each user it creates, so removeWhatWasAdded can delete
 * those users' goods, orders and demands and trim banners back to the count read when the instance
 * was built. Helpers such as rows, tapRow and tapBanner lay views out at a fixed large size first,
 * so that every row or page exists as a child before it is read or clicked. newUser, item and the
 * cleanup hold the store's lock while they change it.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.goods.ExchangeActivity;
import com.i1515.ywchangeclient.goods.FastResultActivity;
import com.i1515.ywchangeclient.goods.FastResultFragment;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.SearchNewActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.SearchTypeActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.login.register.H5Web;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.view.SideBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Store;

/**
 * The home goods tab (categories, paged grid, price and category picker, banner, notice, quick links) and the search
 * screen (regions, categories, keywords with their history, new/old, quick barter and its three tabs of matches).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAndSearchTest extends AppHost {
    /**
     * Static, so it is shared across test instances and never reset; each created user therefore
     * gets a phone number not used before in the run.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Users created by this instance; the cleanup deletes them and everything they own.
     */
    private final List<Store.User> users = new ArrayList<>();
    /**
     * Banner count before the test adds any; JUnit builds a fresh instance for each test, so this
     * is read anew every time.
     */
    private final int banners = SERVER.store.banners.size();

    @After
    public void removeWhatWasAdded() {
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.orders.remove(user.userId);
                SERVER.store.demands.remove(user.userId);
                // Goods are keyed by item id, not by owner, so they are filtered by userId rather
                // than removed by key.
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
            // Removing at the same index over and over drops the banners appended after it and
            // keeps the ones that were there before.
            while (SERVER.store.banners.size() > banners) {
                SERVER.store.banners.remove(banners);
            }
        }
    }

    private Store.User newUser() {
        synchronized (SERVER.store) {
            // With the counter at 1 the login id is 13700000001; %04d pads to four digits, giving
            // an eleven-digit number.
            Store.User user = SERVER.store.addUser(String.format("1370000%04d", ++phones), "");
            users.add(user);
            return user;
        }
    }

    /**
     * Adds a good through the store, then sets its category and its top category, e.g. teas get 22
     * under 2 and the phone 11 under 1.
     */
    private static Store.Item item(Store.User owner, String name, String price, String category, String top) {
        synchronized (SERVER.store) {
            Store.Item item = SERVER.store.addItem(owner.userId, name, price);
            item.itemCategoryId = category;
            item.itemCategoryId1 = top;
            return item;
        }
    }

    /** Eleven new teas (茶叶01..茶叶11, priced 10..110, the first wanting 白酒) and a used phone in 保定 wanting 白酒 or 茶叶. */
    private Store.User sellerOfTeasAndAPhone() {
        Store.User seller = newUser();
        for (int i = 1; i <= 11; i++) {
            // Only 茶叶01 wants 白酒 and the rest want 手机, which is why the quick barter test expects
            // 茶叶01 alone among the teas to want what the user has.
            item(seller, String.format("茶叶%02d", i), String.valueOf(i * 10), "22", "2").demandName = i == 1 ? "白酒" : "手机";
        }
        Store.Item phone = item(seller, "手机A", "999", "11", "1");
        phone.demandName = "白酒,茶叶";
        phone.newLevel = "8";
        phone.provinceId = "130000";
        phone.cityId = "130600";
        return seller;
    }

    private static Store.Item itemNamed(String name) {
        // Takes the first item with the name; get throws when none exists, which fails the test.
        return SERVER.store.items.values().stream().filter(item -> item.name.equals(name)).findFirst().get();
    }

    private HomeActivity openHome() {
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(500);
        // After the start-up wait, the recorded starts are cleared so that the next started
        // activity a test reads comes from its own taps.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The names on the rows of the list, laid out at full length. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView only binds rows that fit, so an exact 40000-pixel height makes room for
        // every row to become a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_goods_name);
            // A row with no goods name is the empty placeholder, and its tv_no_goods text, such as
            // 暂无商品, is returned instead.
            names.add(name == null ? ((TextView) list.getChildAt(i).findViewById(R.id.tv_no_goods)).getText().toString()
                    : name.getText().toString());
        }
        return names;
    }

    private static List<String> teas(int from, int to) {
        List<String> names = new ArrayList<>();
        // Counts down, so teas(11, 3) yields 茶叶11 through 茶叶03, nine names in descending order.
        for (int i = from; i >= to; i--) {
            names.add(String.format("茶叶%02d", i));
        }
        return names;
    }

    private static void waitForRows(RecyclerView list, List<String> expected) {
        waitUntil("the rows " + expected + " (shown: " + rows(list) + ")", () -> rows(list).equals(expected));
    }

    private static void assertOpens(Activity activity, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
    }

    private static void tapRow(RecyclerView list, int position) {
        // Lays out first so that the child at the position exists; with every row laid out from
        // the top, the child index equals the adapter position.
        rows(list);
        list.getChildAt(position).performClick();
    }

    /** The text view showing the text, under the view. */
    private static View named(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // text, or null if none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> tabs(HomeActivity home) {
        AdapterView<?> tabs = home.findViewById(R.id.hv_scrollview);
        List<String> names = new ArrayList<>();
        // Reads the names from the adapter rather than from the views, so tabs count even before
        // they are drawn.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            names.add(((PubClassBeen.ContentBean) tabs.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void tapTab(HomeActivity home, int position) {
        AdapterView<?> tabs = home.findViewById(R.id.hv_scrollview);
        // Passes no view and uses the position as the id, then lets time pass so the grid can
        // reload.
        tabs.performItemClick(null, position, position);
        pass(300);
    }

    @Test
    public void goodsTabShowsCategoryTabsAndPagesTheGrid() {
        sellerOfTeasAndAPhone();
        Store.User viewer = newUser();
        // The viewer's demand on category 1, 数码家电, is expected to put 我要换的 first among the tabs
        // and to be what that tab filters on.
        Store.Demand demand = new Store.Demand();
        demand.categoryId = "1";
        demand.parentId = "0";
        demand.name = "数码家电";
        SERVER.store.demands.put(viewer.userId, new ArrayList<>(Arrays.asList(demand)));
        logIn(viewer);
        HomeActivity home = openHome();
        RecyclerView grid = home.findViewById(R.id.my_recycler_view);
        BGARefreshLayout refresh = home.findViewById(R.id.refershlayout);

        // The first page is the phone, then 茶叶11 through 茶叶03: ten rows in all. Loading more
        // should add 茶叶02 and 茶叶01.
        List<String> firstPage = new ArrayList<>(Arrays.asList("手机A"));
        firstPage.addAll(teas(11, 3));
        waitForRows(grid, firstPage);
        waitUntil("the tabs", () -> tabs(home).equals(Arrays.asList("我要换的", "数码家电", "食品酒水", "服装鞋帽", "生活服务")));
        // Besides the grid, the screen's texts should include 易物快报 and 刚刚 along with goods names.
        assertTrue(texts(home).containsAll(Arrays.asList("易物快报", "刚刚", "手机A", "茶叶03")));
        Store.Item phone = itemNamed("手机A");
        // Clicking the phone's name in the scrolling notice should open that goods with its id.
        named(home.findViewById(R.id.scroll_textView), "手机A").performClick();
        assertEquals(phone.itemId, next(home).getStringExtra("itemId"));

        refresh.beginLoadingMore();
        List<String> all = new ArrayList<>(firstPage);
        all.addAll(teas(2, 1));
        waitForRows(grid, all);
        // A third page finds nothing, so it toasts instead of adding rows.
        refresh.beginLoadingMore();
        toast("没有更多了，您可以尝试搜索更多商品");
        // Refreshing drops the loaded pages and shows the first page again.
        refresh.beginRefreshing();
        waitForRows(grid, firstPage);

        // Tab 0, 我要换的, should show only goods in the demanded category 1.
        tapTab(home, 0);
        waitForRows(grid, Arrays.asList("手机A"));
        // Tab 2 is 食品酒水, top category 2, whose first ten goods are 茶叶11 through 茶叶02.
        tapTab(home, 2);
        waitForRows(grid, teas(11, 2));
        // Row 1 is the second tea, 茶叶10, and both its id and its name must reach the details
        // screen.
        tapRow(grid, 1);
        Intent detail = next(home);
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(itemNamed("茶叶10").itemId, detail.getStringExtra("itemId"));
        assertEquals("茶叶10", detail.getStringExtra("itemName"));
    }

    private static void tapBanner(HomeActivity home, int position) {
        // The banner's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((ConvenientBanner<?>) home.findViewById(R.id.banner)).getChildAt(0);
        // Jumps without animation so the layout below places pages at their final offsets.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After a 1080-wide layout, the test picks the child whose left edge is the position
            // times 1080, e.g. 2160 for page 2.
            if (pager.getChildAt(i).getLeft() == position * 1080) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    private static Store.Order doneOrder(Store.User user, String itemName) {
        Store.Order order = new Store.Order();
        // The order is stored with status "6" and the item name, appended to the user's list,
        // which is created if absent.
        order.status = "6";
        order.itemName = itemName;
        SERVER.store.orders.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(order);
        return order;
    }

    @Test
    public void bannerPagesOpenTheirPageOrGoodsAndTheNoticeNamesTheLastTwoExchanges() {
        Store.User seller = sellerOfTeasAndAPhone();
        Store.Item phone = itemNamed("手机A");
        JsonObject goodsBanner = new JsonObject();
        // With isItem set to 1 the url carries the goods id, so tapping this banner should open
        // that goods rather than a web page.
        goodsBanner.addProperty("isItem", "1");
        goodsBanner.addProperty("title", "手机A");
        goodsBanner.addProperty("url", phone.itemId);
        goodsBanner.addProperty("imageUrl", "");
        SERVER.store.banners.add(goodsBanner);
        Store.User first = newUser();
        first.name = "王小明";
        doneOrder(first, "茶叶01");
        doneOrder(seller, "手机B");
        HomeActivity home = openHome();
        TextView notice = home.findViewById(R.id.tv_alert);

        // The later order shows first; a user shown by phone is masked as 137**** followed by the
        // last four digits, e.g. 137****0001 for 13700000001.
        waitUntil("the newest exchange", () -> notice.isShown() && notice.getText().toString().equals(
                "137****" + seller.loginId.substring(7) + "刚换了手机B"));
        // A named user keeps the first and last characters, so 王小明 shows as 王*明.
        waitUntil("the one before", () -> notice.isShown() && notice.getText().toString().equals("王*明刚换了茶叶01"));
        // After the two entries the notice is expected to hide.
        waitUntil("the notice to go", () -> !notice.isShown());

        // Page 1 should open RegisterAgreementWeb with the stub server's shareOther address and
        // its title.
        tapBanner(home, 1);
        Intent page = next(home);
        assertEquals(RegisterAgreementWeb.class.getName(), page.getComponent().getClassName());
        assertEquals(SERVER.url() + "/banner/custom/shareOther", page.getStringExtra("http"));
        assertEquals("选择我们", page.getStringExtra("title"));
        // Page 2 should be the goods banner added above.
        tapBanner(home, 2);
        Intent detail = next(home);
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(phone.itemId, detail.getStringExtra("itemId"));
    }

    @Test
    public void pickerFiltersByPriceAndCategoryAndAsksForAPrice() {
        sellerOfTeasAndAPhone();
        HomeActivity home = openHome();
        RecyclerView grid = home.findViewById(R.id.my_recycler_view);
        // Waits for the four category tabs before opening the picker.
        waitUntil("the tabs", () -> tabs(home).size() == 4);

        SearchTypeActivity picker = openPicker(home);
        assertTrue(texts(picker).containsAll(Arrays.asList("全部", "数码家电", "食品酒水", "服装鞋帽", "生活服务")));
        // Confirming with both prices empty should toast rather than close the picker.
        tap(picker, R.id.tv_ok_search);
        toast("请输入价格");
        // A range of 20 to 50 keeps prices 20, 30, 40 and 50, which are 茶叶02 through 茶叶05, so both
        // ends count.
        type(picker, R.id.et_min_price_screen_search, "20");
        type(picker, R.id.et_max_price_screen_search, "50");
        tap(picker, R.id.tv_ok_search);
        returnTo(home, picker);
        waitForRows(grid, teas(5, 2));

        // A lowest price above the highest matches nothing.
        picker = openPicker(home);
        type(picker, R.id.et_min_price_screen_search, "50");
        type(picker, R.id.et_max_price_screen_search, "20");
        tap(picker, R.id.tv_ok_search);
        returnTo(home, picker);
        waitForRows(grid, Arrays.asList("暂无商品"));

        // The second tag, after 全部, should pick 数码家电, leaving only the phone.
        picker = openPicker(home);
        ((ViewGroup) picker.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        returnTo(home, picker);
        waitForRows(grid, Arrays.asList("手机A"));
    }

    /** Opens the picker with the intent as Android hands it on: parcelled, so the list in it is a copy. */
    private static SearchTypeActivity openPicker(HomeActivity home) {
        tap(home, R.id.img_arrow_down);
        // Writing the intent to a parcel and reading it back gives the picker copies of the
        // extras, so changes it makes cannot reach the home screen's objects.
        Parcel parcel = Parcel.obtain();
        next(home).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is released once the intent has been rebuilt from it.
        parcel.recycle();
        return (SearchTypeActivity) open(delivered);
    }

    /** The picker is done: its result goes back to the home screen. */
    private static void returnTo(HomeActivity home, Activity picker) {
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data to the home screen as the answer to the request
        // it started for a result.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pass(300);
    }

    @Test
    public void quickLinksOpenTheirScreensOrTheLogin() {
        Store.User user = newUser();
        HomeActivity home = openHome();
        // While logged out, invite and attestation lead to the login screen.
        tap(home, R.id.img_invite);
        assertOpens(home, LoginActivity.class);
        tap(home, R.id.img_attestation);
        assertOpens(home, LoginActivity.class);
        // The four market links each open ExchangeActivity, titled by the entry at the same index.
        int[] markets = {R.id.tv_home_run, R.id.tv_home_barter, R.id.tv_home_add, R.id.tv_home_benefit};
        String[] titles = {"闲余换", "换产品", "换服务", "企业清库"};
        for (int i = 0; i < markets.length; i++) {
            tap(home, markets[i]);
            Intent market = next(home);
            assertEquals(ExchangeActivity.class.getName(), market.getComponent().getClassName());
            assertEquals(titles[i], market.getStringExtra("title"));
        }
        tap(home, R.id.tv_home_vip);
        Intent page = next(home);
        assertEquals(RegisterAgreementWeb.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.JOIN_BROKER, page.getStringExtra("http"));
        tap(home, R.id.img_instruction);
        page = next(home);
        assertEquals(H5Web.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.BASE_URL + "/handbook/list", page.getStringExtra("http"));

        logIn(user);
        tap(home, R.id.img_invite);
        assertOpens(home, QRCodeActivity.class);
        tap(home, R.id.img_attestation);
        assertOpens(home, AuthActivity.class);
        // With isAuthen set to 0, attestation is expected to show a dialog and start no screen.
        SpUtils.putString(app, "isAuthen", "0");
        tap(home, R.id.img_attestation);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_kefunum);
        assertEquals("您已完成实名认证，无需\n再次认证", message.getText().toString());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    private SearchNewActivity openSearch() {
        HomeActivity home = openHome();
        tap(home, R.id.ll_search);
        return (SearchNewActivity) follow(home);
    }

    private static void search(SearchNewActivity search, String keyword) {
        EditText field = search.findViewById(R.id.et_search);
        // Firing the IME search action on the field acts as the keyboard's search key, with the
        // field's text as the keyword.
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pass(300);
    }

    private static void tapTag(Activity screen, int flow, String text) {
        ViewGroup tags = screen.findViewById(flow);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag is a layout whose first child is its TextView; the first tag with the text
            // is clicked, and otherwise the test fails.
            TextView tag = (TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0);
            if (tag.getText().toString().equals(text)) {
                tag.performClick();
                pass(300);
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private static List<String> tags(Activity screen, int flow) {
        ViewGroup tags = screen.findViewById(flow);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchesByKeywordKeepsTheHistoryAndPages() {
        sellerOfTeasAndAPhone();
        // Empties the stored history so that its value can be compared exactly.
        SpUtils.putString(app, "search", "");
        SearchNewActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.recyclerview);
        BGARefreshLayout refresh = search.findViewById(R.id.refreshlayout);

        search(search, "");
        toast("请输入关键字");
        search(search, "茶叶");
        waitForRows(results, teas(11, 2));
        // Each keyword is appended to the stored history after a % separator.
        assertEquals("%茶叶", SpUtils.getString(app, "search"));
        refresh.beginLoadingMore();
        waitForRows(results, teas(11, 1));
        refresh.beginLoadingMore();
        toast("没有更多数据了");
        // Row 10, the eleventh, is 茶叶01 once both pages are loaded.
        tapRow(results, 10);
        Intent detail = next(search);
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(itemNamed("茶叶01").itemId, detail.getStringExtra("itemId"));

        tap(search, R.id.tv_message);
        search(search, "电脑");
        // A keyword with no goods toasts and stays out of the history, as the later check on the
        // stored value shows.
        toast("没有相关商品");
        search(search, "手机");
        waitForRows(results, Arrays.asList("手机A"));
        assertEquals("%茶叶%手机", SpUtils.getString(app, "search"));
        tap(search, R.id.tv_message);
        assertEquals(Arrays.asList("茶叶", "手机"), tags(search, R.id.flowlayout));
        // Searching again from a history tag leaves the stored history unchanged, so no duplicate
        // entry is added.
        tapTag(search, R.id.flowlayout, "茶叶");
        waitForRows(results, teas(11, 2));
        assertEquals("%茶叶%手机", SpUtils.getString(app, "search"));

        // The new/old toggles over everything.
        tap(search, R.id.tv_message);
        // The icon is used here with an empty field, so the new/old toggles filter across all
        // goods.
        type(search, R.id.et_search, "");
        search.findViewById(R.id.img_search).performClick();
        pass(300);
        // Old should show only the phone, the one item given a newLevel; new shows the teas' first
        // page.
        tap(search, R.id.tv_old);
        waitForRows(results, Arrays.asList("手机A"));
        tap(search, R.id.tv_new);
        waitForRows(results, teas(11, 2));

        tap(search, R.id.tv_message);
        // Clearing the history removes every tag and empties the stored value.
        tap(search, R.id.tv_remove_search);
        assertEquals(0, tags(search, R.id.flowlayout).size());
        assertEquals("", SpUtils.getString(app, "search"));
    }

    @Test
    public void searchesByCityHotCityLetterAndCategoryColumns() {
        Store.User seller = sellerOfTeasAndAPhone();
        Store.Item tea = itemNamed("茶叶01");
        // Moving 茶叶01 to 北京 gives each city search exactly one match.
        tea.provinceId = "110000";
        tea.cityId = "110100";
        SearchNewActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.recyclerview);
        ListView cities = search.findViewById(R.id.listview);

        tap(search, R.id.tv_area);
        waitUntil("the cities", () -> texts(search).containsAll(Arrays.asList("B", "北京市", "保定市", "S", "石家庄市", "上海市")));
        assertEquals(Arrays.asList("北京市", "上海市"), tags(search, R.id.tfl_hot_city));
        SideBar letters = search.findViewById(R.id.sidebar);
        // A touch at 18.5/27 of the bar's height lands in the middle of the nineteenth of 27 equal
        // bands, which should select list position 2.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, letters.getHeight() * 18.5f / 27, 0));
        assertEquals(2, cities.getSelectedItemPosition());

        // Position 1 is expected to be 保定市, the phone's city.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        waitForRows(results, Arrays.asList("手机A"));
        tap(search, R.id.tv_message);
        tapTag(search, R.id.tfl_hot_city, "北京市");
        waitForRows(results, Arrays.asList("茶叶01"));

        tap(search, R.id.tv_message);
        tap(search, R.id.tv_classify);
        ListView tops = search.findViewById(R.id.lv1_publish_class_activity);
        ListView seconds = search.findViewById(R.id.lv2_publish_class_activity);
        // Waits for the adapter to exist and to hold the four top categories.
        waitUntil("the top categories", () -> tops.getAdapter() != null && tops.getAdapter().getCount() == 4);
        // Top 1 is 食品酒水; its second entry, 茶叶 with category 22, holds every tea.
        tops.performItemClick(null, 1, 1);
        waitUntil("the categories under 食品酒水", () -> texts(search).containsAll(Arrays.asList("白酒", "茶叶")));
        seconds.performItemClick(null, 1, 1);
        waitForRows(results, teas(11, 2));

        // 手机 has categories under it: back at the columns, the third narrows the search to one of them.
        item(seller, "手机B", "1999", "111", "1");
        tap(search, R.id.tv_message);
        // Under 数码家电, 手机 (category 11) should show 手机A but not 手机B, which sits in the child
        // category 111.
        tops.performItemClick(null, 0, 0);
        waitUntil("the categories under 数码家电", () -> texts(search).containsAll(Arrays.asList("手机", "电视")));
        seconds.performItemClick(null, 0, 0);
        waitForRows(results, Arrays.asList("手机A"));
        tap(search, R.id.tv_message);
        ListView thirds = search.findViewById(R.id.lv3_publish_class_activity);
        waitUntil("the categories under 手机", () -> texts(search).containsAll(Arrays.asList("智能手机", "老人机")));
        // The first third-column entry, 智能手机, narrows the results to 手机B.
        thirds.performItemClick(null, 0, 0);
        waitForRows(results, Arrays.asList("手机B"));
    }

    private static RecyclerView tab(FastResultActivity matches, int index) {
        for (android.support.v4.app.Fragment page : matches.getSupportFragmentManager().getFragments()) {
            // Finds the match page by its index argument and returns its list; the page's view
            // must already exist.
            if (page instanceof FastResultFragment && page.getArguments().getInt("index") == index) {
                return page.getView().findViewById(R.id.ryv_order);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void quickBarterMatchesWhatIWantAndWhoWantsWhatIHaveInThreeTabs() {
        sellerOfTeasAndAPhone();
        Store.Item phone = itemNamed("手机A");
        SearchNewActivity search = openSearch();
        tap(search, R.id.tv_rapid_barter);
        View match = search.findViewById(R.id.tv_mate);
        // Matching stays off until both the have field and the want field are typed.
        assertFalse(match.isClickable());
        type(search, R.id.et_have, "白酒");
        assertFalse(match.isClickable());
        type(search, R.id.tv_want, "茶叶");
        assertTrue(match.isClickable());
        tap(search, R.id.tv_mate);
        FastResultActivity matches = (FastResultActivity) follow(search);
        assertTrue(texts(matches).containsAll(Arrays.asList("茶叶", "我要换的，对方也要换我的", "我要换的", "他人要换我的")));

        // Tab 0 needs both conditions: 茶叶01 is a tea and wants 白酒.
        waitForRows(tab(matches, 0), Arrays.asList("茶叶01"));
        // Tab 1 lists teas whatever they want, ten of them on the first page.
        waitForRows(tab(matches, 1), teas(11, 2));
        ((ViewPager) matches.findViewById(R.id.viewpager)).setCurrentItem(2);
        pass(300);
        // By default the pager keeps only the pages next to the current one, so tab 2's view
        // exists only after moving to it above.
        RecyclerView others = tab(matches, 2);
        // Tab 2 lists goods that want 白酒: the phone and 茶叶01.
        waitForRows(others, Arrays.asList("手机A", "茶叶01"));
        tapRow(others, 0);
        assertEquals(phone.itemId, next(matches).getStringExtra("itemId"));

        // No goods are 电脑, so the new result screen should show 暂无数据 once its pages exist.
        type(search, R.id.tv_want, "电脑");
        tap(search, R.id.tv_mate);
        FastResultActivity none = (FastResultActivity) follow(search);
        waitUntil("no match", () -> none.getSupportFragmentManager().getFragments().size() > 0
                && texts(none).contains("暂无数据"));
    }
}
