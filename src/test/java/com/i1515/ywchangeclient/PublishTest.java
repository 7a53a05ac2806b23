/*
 * Drives the goods publishing screen end to end under Robolectric, against a server whose store
 * the tests seed and read directly and whose item list they also query over HTTP. Each test makes
 * its users through newUser or publisher, which record them so the @After hook can delete them
 * with their demands, pushes and items. Helpers turn user actions into calls: pick turns dialog
 * wheels, keypad and key type on the price keypad, and the choose methods open a chooser from the
 * intent the release screen started, click rows once they are laid out, and hand the result back
 * through answer. publisher must run before releaseFromHome so the user is logged in and
 * permitted, and the assertions then compare screen texts and the saved item's fields.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.i1515.ywchangeclient.goods.GoodsManageActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.map.AMapActivity;
import com.i1515.ywchangeclient.mine.CityActivity;
import com.i1515.ywchangeclient.release.PublishClassNewActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.release.ReleaseSuccessActivity;
import com.i1515.ywchangeclient.release.RequirementSetActivity;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.Store;

/**
 * Publishing goods from the home screen's publish button (every field, its pickers and choosers, picture and video
 * uploads, the success screen), editing one from my goods, cancelling, and the form's rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppHost {
    /**
     * Shared by every test in the run and never reset, so each new user gets a distinct
     * phone-style login.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeUsersAndGoods() {
        // Holds the store's lock, as the other direct store accesses here do, while it removes
        // each user, their demands and pushes, and every item they own.
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.demands.remove(user.userId);
                SERVER.store.pushes.remove(user.userId);
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    private Store.User newUser() {
        synchronized (SERVER.store) {
            // The pre-increment makes the first number end in 0001, and %04d pads the counter to
            // four digits so the numbers keep one length.
            Store.User user = SERVER.store.addUser(String.format("1330000%04d", ++phones), "");
            users.add(user);
            return user;
        }
    }

    /** A real-name verified user with a demand, who may publish (HomeActivity's checks), logged in. */
    private Store.User publisher() {
        // The store record is changed before logIn. The permissions are granted on the application
        // before any screen opens, for the camera, storage, voice and map steps that come later.
        Store.User user = newUser();
        user.isAuthen = "0";
        // A single empty Demand is enough to give the user a demand, which the javadoc names as
        // one of the home screen's conditions for publishing.
        SERVER.store.demands.put(user.userId, Collections.singletonList(new Store.Demand()));
        logIn(user);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        return user;
    }

    /** The home screen's publish button, and the release screen it opens. */
    private Activity releaseFromHome() {
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        // Drops the activities the home screen started while opening, so the screen followed next
        // is the one the publish tap started.
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.btn_tab_bottom_publish);
        Activity release = follow(home);
        assertEquals(ReleaseGoodsNewActivity.class, release.getClass());
        pass(300);
        return release;
    }

    /** The next screen the activity (or its fragment) started for a result. */
    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        // Polls until the shadow has recorded a started intent, and stores it through a
        // one-element array because the lambda cannot assign a local. getNextStartedActivity
        // consumes the intent, so each request can be read only once.
        waitUntil("a screen started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void answer(Activity to, Intent request, Activity from) {
        // The result code and data are read only after the chooser is finishing, then delivered to
        // the starter against the original request, as the system would return them.
        waitUntil("the screen to finish", from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        pass(300);
    }

    /** Turns the wheels of the picker shown now to the values (each as a user's turn, told to its listener), and
     *  confirms. */
    private static void pick(int... values) throws Exception {
        // NumberPicker.setValue does not notify its OnValueChangeListener. The listener is
        // therefore read by reflection from the private field and called with the old and new
        // values, as a user's turn would be.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(dialog.getWindow().getDecorView(), views);
        // Values go to the wheels in the order the depth-first walk meets them, so there must be
        // at least as many values as pickers: pick(year, 6, 30) sets year, then month, then day.
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) view;
                int old = picker.getValue();
                picker.setValue(values[wheel++]);
                if (listener.get(picker) != null) {
                    ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, picker.getValue());
                }
            }
        }
        Button ok = null;
        // The confirm button is found by the platform's OK label, resolved in the dialog's own
        // context. If several buttons match, the last one found is used.
        for (View view : views) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(
                    dialog.getContext().getString(android.R.string.ok))) {
                ok = (Button) view;
            }
        }
        ok.performClick();
        pass(300);
    }

    /**
     * Collects the view and all its descendants depth-first, each parent before its children.
     */
    private static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Indexed by digit: KEYS[d] is the keypad button for digit d.
     */
    private static final int[] KEYS = {R.id.et_0_input_release, R.id.et_1_input_release, R.id.et_2_input_release,
            R.id.et_3_input_release, R.id.et_4_input_release, R.id.et_5_input_release, R.id.et_6_input_release,
            R.id.et_7_input_release, R.id.et_8_input_release, R.id.et_9_input_release};

    /** Opens the keypad of the row, types the keys and confirms. */
    private static void keypad(Activity release, int row, String keys) {
        tap(release, row);
        // Each character becomes one key press on the keypad the row opened. The confirm button
        // then applies the field's checks.
        for (char key : keys.toCharArray()) {
            key(release, key);
        }
        tap(release, R.id.btn_sure_keyboard);
    }

    /** A key of the keypad (a tap lets the next one through: ButterKnife ignores a second tap in the same frame). */
    private static void key(Activity release, char key) {
        // For a digit, key - '0' is its index, so '7' presses KEYS[7]. '.' presses the point key,
        // and any other character falls outside KEYS.
        release.findViewById(key == '.' ? R.id.et_point_input_release : KEYS[key - '0']).performClick();
        pass(0);
    }

    /** Picks a category chain in PublishClassNewActivity (opened by the row), and hands it back. */
    private static void chooseCategory(Activity release, int row, String... names) {
        tap(release, row);
        // The chooser is built from the very intent the release screen started, so answer can
        // match its result to that request.
        Intent request = started(release);
        Activity chooser = open(request);
        // One list per category level: names[0] is clicked in the first list and names[1] in the
        // second. A two-name chain, as in the later tests, leaves the third level untouched.
        int[] lists = {R.id.lv1_publish_class_activity, R.id.lv2_publish_class_activity, R.id.lv3_publish_class_activity};
        for (int level = 0; level < names.length; level++) {
            ListView list = chooser.findViewById(lists[level]);
            String name = names[level];
            // A deeper list fills only after the previous click, so each level waits for its name
            // to appear and then looks up its position again.
            waitUntil("the category " + name, () -> position(list, name) >= 0);
            int at = position(list, name);
            list.performItemClick(null, at, at);
            pass(300);
        }
        answer(release, request, chooser);
    }

    private static int position(ListView list, String name) {
        // A hidden list, or one with no adapter yet, counts as not found, so the wait keeps
        // polling.
        if (!list.isShown() || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, and its first
            // TextView is compared with the name. The first match wins.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(all(row).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first TextView in depth-first order, or null when the row holds none.
     */
    private static TextView all(View row) {
        List<View> views = new ArrayList<>();
        all(row, views);
        for (View view : views) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** Picks province, city and district in CityActivity, and hands the region back. */
    private static void chooseRegion(Activity release, String... names) {
        tap(release, R.id.ll_cities);
        Intent request = started(release);
        CityActivity city = (CityActivity) open(request);
        for (String name : names) {
            View[] row = new View[1];
            // The pager moves on after each click, so the current page's fragment is looked up
            // again on every poll. A fragment without a view is not created yet and counts as not
            // found.
            ViewPager pager = city.findViewById(R.id.vp_address_class_release);
            waitUntil("the region " + name, () -> {
                Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
                RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
                return list != null && (row[0] = region(list, name)) != null;
            });
            row[0].performClick();
            pass(300);
        }
        answer(release, request, city);
    }

    private static View region(RecyclerView list, String name) {
        // Measuring and laying out the RecyclerView on a 1080x1920 frame makes it bind its visible
        // rows. Without this it has no children to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = all(list.getChildAt(i));
            if (text != null && name.equals(text.getText().toString())) {
                // The caller clicks the matching TextView itself, not its row.
                return text;
            }
        }
        return null;
    }

    /** Opens the map, lets the fix and the places around it arrive, taps the place, and hands it back. */
    private static void chooseLocation(Activity release, String place) {
        tap(release, R.id.ll_location);
        Intent request = started(release);
        // The place rows appear only after the map has a position and the places around it. The
        // poll lays the list out each time and stops at the first row whose title equals the
        // place.
        AMapActivity map = (AMapActivity) open(request);
        RecyclerView places = map.findViewById(R.id.rv_list);
        View[] row = new View[1];
        waitUntil("the place " + place, () -> {
            places.measure(0, 0);
            places.layout(0, 0, 1080, 1920);
            for (int i = 0; i < places.getChildCount(); i++) {
                if (place.equals(((TextView) places.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                    row[0] = places.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // answer waits for the map screen to finish before handing its result back.
        row[0].performClick();
        answer(release, request, map);
    }

    /** The grid's cells (pictures or videos, then the add cell), laid out. */
    private static List<View> cells(Activity release) {
        // Measured exactly 1080 wide and 4000 high so every cell, the trailing add cell included,
        // becomes a laid-out child. Four pictures give five children.
        GridView grid = release.findViewById(R.id.gv_pic_up_release_2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    private static boolean uploaded(View cell) {
        // A cell counts as uploaded once neither its waiting overlay nor its failure overlay is
        // visible.
        return cell.findViewById(R.id.ll_wait).getVisibility() != View.VISIBLE
                && cell.findViewById(R.id.ll_failure_to_add).getVisibility() != View.VISIBLE;
    }

    private static boolean isMain(View cell) {
        return cell.findViewById(R.id.tv_is_main_pic_release).getVisibility() == View.VISIBLE;
    }

    private static void tapCell(Activity release, int position) {
        GridView grid = release.findViewById(R.id.gv_pic_up_release_2);
        // Clicks through the grid's item-click path with the laid-out cell, so the screen's
        // listener gets the same view and position a tap would give.
        grid.performItemClick(cells(release).get(position), position, position);
        pass(300);
    }

    /** Small PNG pictures in the shared Pictures folder, where the picker looks. */
    private static List<String> pictures(int count) throws Exception {
        // Each picture is a 40x30 bitmap filled with a colour that varies by index (red 0 for i=0,
        // red 120 for i=3) and saved as a PNG. Native graphics mode makes these real images, which
        // is why the first test can later decode the uploaded one with ImageIO.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
            File file = new File(dir, "goods" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each file is dated one second earlier than the one before, so goods0 is the newest.
            // A newest-first picker therefore lists the pictures in index order.
            file.setLastModified(System.currentTimeMillis() - 1000L * i);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Upload, then the picker (newest first): ticks them all and confirms, and hands the paths back. */
    private static void pickPictures(Activity release) {
        // The upload button opens a dialog, and its picture entry starts the picker activity.
        tap(release, R.id.tv_uploading);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        Intent request = started(release);
        Activity picker = open(request);
        ListView list = null;
        List<View> views = new ArrayList<>();
        // The last ListView found in the picker is used. Each of its rows is clicked once, then
        // every Button in the picker is clicked to confirm.
        all(picker.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof ListView) {
                list = (ListView) view;
            }
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
        }
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        answer(release, request, picker);
    }

    /** What the server's lists answer (item/list with the query). */
    private static String serverList(String query) throws Exception {
        // The query is sent as given, so a non-ASCII keyword must already be percent-encoded
        // UTF-8, as in the search check below.
        try (InputStream in = new URL(SERVER.url() + "/capi/item/list?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first item owned by the user in the store map's order, or null. The tests that
     * call it leave at most one item per user.
     */
    private static Store.Item itemOf(Store.User user) {
        synchronized (SERVER.store) {
            for (Store.Item item : SERVER.store.items.values()) {
                if (item.userId.equals(user.userId)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Test
    public void publishesGoodsFromTheHomeButtonAndTheyAreListed() throws Exception {
        Store.User parent = newUser();
        Store.User other = newUser();
        // The other user's item is put in category 211, the same id the chosen need is later saved
        // under as demandId. That makes it the one match the success screen lists.
        Store.Item wine = SERVER.store.addItem(other.userId, "茅台酒", "300.00");
        wine.itemCategoryId1 = "2";
        wine.itemCategoryId = "211";
        Store.User user = publisher();
        // Storing the parent's id under parentId is what leads to the push asserted for the parent
        // after publishing.
        SpUtils.put(app, "parentId", parent.userId);
        pictures(4);
        Activity release = releaseFromHome();
        assertTrue(texts(release).containsAll(Arrays.asList("发布商品", "取消", "个人", "企业", "发布")));

        tap(release, R.id.tv_enterprise);
        type(release, R.id.et_title, "华为手机");
        // The tag shows 4 once the four-character title is typed.
        assertEquals("4", text(release, R.id.tv_tag));
        release.findViewById(R.id.et_voice_text).requestFocus();
        // The words are queued before the voice button is tapped, while the description field has
        // focus. The wait checks that they land in that field.
        SpeechRecognizer.hearNext("九成新，带充电器");
        tap(release, R.id.img_voice);
        waitUntil("the words heard", () -> "九成新，带充电器".equals(text(release, R.id.et_voice_text)));
        tap(release, R.id.ll_new_old);
        // Wheel value 1 shows 9成新, which is saved as newLevel 9.
        pick(1);
        assertEquals("9成新", text(release, R.id.tv_new_old));

        // Four pictures, each uploaded in turn; the second made the main one, the last deleted.
        pickPictures(release);
        // Five cells means four pictures plus the add cell. The first cell carries the main marker
        // until another is chosen.
        waitUntil("four pictures uploaded", () -> cells(release).size() == 5
                && cells(release).subList(0, 4).stream().allMatch(PublishTest::uploaded));
        assertTrue(isMain(cells(release).get(0)));
        // Tapping cell 1 opens the picture window. Setting it as main moves the marker from cell 0
        // to cell 1, and the window's back button closes it.
        tapCell(release, 1);
        assertEquals(View.VISIBLE, release.findViewById(R.id.rl_main_pic_windown_release).getVisibility());
        tap(release, R.id.btn_set_main_popupwindow);
        toast("已设为主图");
        tap(release, R.id.ib_back_popupwindow_release);
        assertFalse(isMain(cells(release).get(0)));
        assertTrue(isMain(cells(release).get(1)));
        // Deleting the fourth picture leaves three pictures plus the add cell and closes the
        // window.
        tapCell(release, 3);
        tap(release, R.id.tv_delete_popupwindow_release);
        assertEquals(4, cells(release).size());
        assertEquals(View.GONE, release.findViewById(R.id.rl_main_pic_windown_release).getVisibility());
        // Picking again brings the deleted one back at the end, and the second stays the only main one.
        pickPictures(release);
        waitUntil("the picture picked again", () -> cells(release).size() == 5 && uploaded(cells(release).get(3)));
        assertFalse(isMain(cells(release).get(0)));
        assertTrue(isMain(cells(release).get(1)));

        // Keys 1, 2, ., 5, 0, 9: the third decimal is not kept, so the price reads ￥12.50.
        keypad(release, R.id.ll_prices, "12.509");
        assertEquals("￥12.50", text(release, R.id.tv_setting));
        keypad(release, R.id.ll_stock_amount, "5");
        keypad(release, R.id.ll_start_amount, "2");
        assertEquals("5", text(release, R.id.tv_stock_amount_text));
        assertEquals("2", text(release, R.id.tv_start_exchange_text));
        // The dates are relative to the current year, so the expiry is always later than today and
        // the production date earlier.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tap(release, R.id.ll_expiration_date);
        // Wheels year+2, 6, 30 display as year+2-06-30, with the month padded to two digits.
        pick(year + 2, 6, 30);
        assertEquals((year + 2) + "-06-30", text(release, R.id.tv_expiration_choose));
        tap(release, R.id.ll_produced_date);
        pick(year - 1, 3, 15);
        assertEquals((year - 1) + "-03-15", text(release, R.id.tv_produced_choose));
        tap(release, R.id.ll_unit);
        waitUntil("the units", () -> ShadowDialog.getLatestDialog().isShowing());
        // Wheel value 2 shows 台, which is saved with unitId 3.
        pick(2);
        assertEquals("台", text(release, R.id.tv_unit_choose));

        chooseCategory(release, R.id.ll_classify, "数码家电", "手机", "智能手机");
        assertEquals("智能手机", text(release, R.id.tv_type_choose));
        chooseCategory(release, R.id.ll_needs, "食品酒水", "白酒", "酱香型");
        assertEquals("酱香型", text(release, R.id.tv_needs_choose));
        chooseRegion(release, "北京市", "北京市", "朝阳区");
        assertEquals("北京市 北京市 朝阳区", text(release, R.id.tv_city_choose));
        chooseLocation(release, "望京SOHO");
        assertEquals("望京SOHO", text(release, R.id.tv_location));
        tap(release, R.id.ll_goods_want);
        Intent request = started(release);
        Activity wants = open(request);
        assertEquals(RequirementSetActivity.class, wants.getClass());
        type(wants, R.id.et_input_goods, "茅台");
        tap(wants, R.id.tv_right_title);
        answer(release, request, wants);
        assertEquals("茅台", text(release, R.id.tv_goods_want));

        // Publishing shows the success toast, starts the success screen and finishes the release
        // screen.
        tap(release, R.id.tv_release);
        toast("产品发布成功");
        Activity success = follow(release);
        assertEquals(ReleaseSuccessActivity.class, success.getClass());
        assertTrue(release.isFinishing());
        RecyclerView matches = success.findViewById(R.id.my_recycler_view);
        // The success screen's list is laid out on each poll until it holds one row: the other
        // user's item in the chosen need's category.
        waitUntil("the goods that match the need", () -> {
            matches.measure(0, 0);
            matches.layout(0, 0, 1080, 1920);
            return matches.getChildCount() == 1
                    && "茅台酒".equals(text(matches.getChildAt(0), R.id.tv_goods_name));
        });
        assertTrue(texts(success).containsAll(Arrays.asList("发布成功", "继续发布", "回到首页")));

        Store.Item item = itemOf(user);
        assertEquals("1", item.status);
        // Tapping the enterprise option is saved as itemType 2. The price keeps the two decimals
        // the keypad displayed, and newLevel keeps the wheel's 9.
        assertEquals(Arrays.asList("华为手机", "12.50", "2", "九成新，带充电器", "9", "5", "2", "台", "3"),
                Arrays.asList(item.name, item.price, item.itemType, item.mobileDesc, item.newLevel, item.stock,
                        item.minExchangeCount, item.unitName, item.unitId));
        assertEquals(Arrays.asList("1", "11", "111", "111"),
                Arrays.asList(item.itemCategoryId1, item.itemCategoryId2, item.itemCategoryId3, item.itemCategoryId));
        assertEquals(Arrays.asList("211", "茅台", "110000", "110100", "110105", "北京市", "望京SOHO", (year - 1) + "-03-15"),
                Arrays.asList(item.demandId, item.demandName, item.provinceId, item.cityId, item.areaId, item.cityName,
                        item.location, item.productTime));
        assertTrue(item.demandNameList.contains("酱香型"));
        // The picture deleted and picked again counts only once, so four images are saved. The
        // second picture becomes defaultImg and leads images.
        assertEquals(4, item.descImages.size());
        assertEquals(item.descImages.get(1), item.defaultImg);
        assertEquals(4, item.images.size());
        assertEquals(item.defaultImg, item.images.get(0));
        assertTrue(Double.parseDouble(item.latitude) > 39);
        // Downloading the default image from its server URL and decoding it shows that a real PNG
        // made it through the upload.
        try (InputStream picture = new URL(item.defaultImg).openStream()) {
            assertTrue(ImageIO.read(picture).getWidth() > 0);
        }
        assertTrue(SERVER.store.pushes.get(parent.userId).contains("您的客户发布了一个新的产品，请及时查看。"));

        // On sale at once: in the home feed, in search and among the user's goods on sale.
        assertTrue(serverList("pageIndex=0&pageSize=10").contains(item.itemId));
        assertTrue(serverList("pageIndex=0&pageSize=10&keyWord=%E5%8D%8E%E4%B8%BA").contains(item.itemId));
        assertTrue(serverList("isBarter=1&type=1&pageIndex=0&pageSize=10&userId=" + user.userId).contains(item.itemId));
    }

    @Test
    public void editFromMyGoodsOpensTheItemFilledInAndSavesTheNewPrice() throws Exception {
        Store.User user = publisher();
        Store.Item item;
        synchronized (SERVER.store) {
            // Seeds the item directly with the fields the edit screen fills itself from.
            item = SERVER.store.addItem(user.userId, "旧电视", "800.00");
            item.newLevel = "8";
            item.mobileDesc = "客厅用过两年";
            item.stock = "3";
            item.unitId = "3";
            item.unitName = "台";
            // A shelf time of Long.MAX_VALUE is displayed as 永久.
            item.shelfTime = Long.MAX_VALUE;
            item.productTime = "2020-05-01";
            item.itemCategoryId1 = "1";
            item.itemCategoryId2 = "12";
            item.itemCategoryId = "12";
            item.provinceId = "110000";
            item.cityId = "110100";
            item.areaId = "110108";
            item.demandId = "22";
            item.demandNameList = "茶叶";
            // Three images served from the server's upload endpoint give three picture cells plus
            // the add cell.
            item.descImages = Arrays.asList("a", "b", "c").stream()
                    .map(name -> SERVER.url() + "/upload/file?name=" + name).collect(java.util.stream.Collectors.toList());
        }
        // The item count before editing. Saving must leave it unchanged, which shows the edit
        // updated the item instead of adding one.
        int goods = SERVER.store.items.size();
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        tap(home, R.id.specialist_layout);
        pass(500);
        shadowOf(home).clearNextStartedActivities();
        tap(home, R.id.tv_goods_manage);
        Activity manage = follow(home);
        assertEquals(GoodsManageActivity.class, manage.getClass());
        ViewPager pager = manage.findViewById(R.id.viewpager);
        // The first page of the pager is the goods on sale. Its RecyclerView is polled until the
        // seeded item's row appears.
        RecyclerView onSale = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerview);
        waitUntil("my goods on sale", () -> rowOf(onSale) != null);
        rowOf(onSale).findViewById(R.id.tv_see_details).performClick();
        Activity release = follow(manage);
        assertEquals(ReleaseGoodsNewActivity.class, release.getClass());

        waitUntil("the item filled in", () -> "旧电视".equals(text(release, R.id.et_title)));
        // Each field comes from the item: the price with its currency sign, the shelf time as 永久
        // and the category by name. The minimum exchange shows 1, although it was never set.
        assertEquals(Arrays.asList("客厅用过两年", "8成新", "￥800.00", "3", "1", "永久", "2020-05-01", "台", "电视"),
                Arrays.asList(text(release, R.id.et_voice_text), text(release, R.id.tv_new_old),
                        text(release, R.id.tv_setting), text(release, R.id.tv_stock_amount_text),
                        text(release, R.id.tv_start_exchange_text), text(release, R.id.tv_expiration_choose),
                        text(release, R.id.tv_produced_choose), text(release, R.id.tv_unit_choose),
                        text(release, R.id.tv_type_choose)));
        assertTrue(release.findViewById(R.id.tv_personage).isSelected());
        assertEquals(4, cells(release).size());

        // Keys 9, 5, 0 give ￥950.00, padded to two decimals.
        keypad(release, R.id.ll_prices, "950");
        assertEquals("￥950.00", text(release, R.id.tv_setting));
        // The place and the needs are asked for again (the screen shows neither of the item's).
        tap(release, R.id.tv_release);
        toast("请定位当前地点");
        chooseLocation(release, "望京公园");
        chooseCategory(release, R.id.ll_needs, "食品酒水", "茶叶");
        pass(2000);
        tap(release, R.id.tv_release);
        toast("产品发布成功");
        // Reads the intent for the success screen without opening it.
        assertEquals(ReleaseSuccessActivity.class.getName(), started(release).getComponent().getClassName());
        assertEquals(goods, SERVER.store.items.size());
        // The same item object was updated in place: new price and place, while the area and
        // demandId 22 stay the same after the tea need is chosen again.
        assertEquals(Arrays.asList("950.00", "旧电视", "1", "3", "110108", "望京公园", "22"),
                Arrays.asList(item.price, item.name, item.status, item.stock, item.areaId, item.location, item.demandId));
        // With no new main picture chosen, the first of the three images is the default.
        assertEquals(item.descImages.get(0), item.defaultImg);
    }

    /**
     * Lays the list out and returns the row whose name is the seeded item's, or null while it has
     * not appeared.
     */
    private static View rowOf(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_goods_name);
            if (name != null && "旧电视".equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void backAsksBeforeCancellingAndLeavesWithoutPublishing() {
        Store.User user = publisher();
        Activity release = releaseFromHome();
        type(release, R.id.et_title, "不发了");

        // A back key-down is dispatched straight to the activity. The confirmation dialog uses the
        // app's own ids for its message and buttons.
        release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定取消发布商品吗?", ((TextView) ask.findViewById(R.id.tv_kefunum)).getText().toString());
        // Cancelling closes the dialog and leaves the screen open with its typed title.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(release.isFinishing());

        // The title bar's right button asks the same question. Confirming finishes the screen, and
        // no item was saved for the user.
        tap(release, R.id.tv_right_title);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定取消发布商品吗?", ((TextView) ask.findViewById(R.id.tv_kefunum)).getText().toString());
        ask.findViewById(R.id.btn_sure).performClick();
        assertTrue(release.isFinishing());
        assertEquals(null, itemOf(user));
    }

    @Test
    public void keypadKeepsPricesFromTwoWithTwoDecimalsEachWithItsPointAndTheStartAmountWithinTheStock() throws Exception {
        publisher();
        Activity release = releaseFromHome();
        tap(release, R.id.ll_prices);
        // After 0, the key 5 is refused with a toast and the field stays 0.
        key(release, '0');
        key(release, '5');
        toast("请正常输入");
        assertEquals("0", text(release, R.id.et_price_input_release));
        // Closes the keypad without confirming.
        tap(release, R.id.iv_gone_input_release);
        // 1.99 is below the 2 minimum: it is refused, the keypad stays open and the price label
        // holds only the currency sign.
        keypad(release, R.id.ll_prices, "1.99");
        toast("商品价格2元起");
        assertEquals(View.VISIBLE, release.findViewById(R.id.rl_keyboard_price).getVisibility());
        assertEquals("￥", text(release, R.id.tv_setting));
        tap(release, R.id.iv_gone_input_release);
        // Each new entry takes its point again: after a refused price and the keypad closed, after a confirmed
        // price, and after a zero price refused with the keypad left open.
        keypad(release, R.id.ll_prices, "36.8");
        assertEquals("￥36.80", text(release, R.id.tv_setting));
        keypad(release, R.id.ll_prices, "7.25");
        assertEquals("￥7.25", text(release, R.id.tv_setting));
        // 0.0 is refused with the keypad left open. The keys 3.5 then go into that same entry, and
        // confirming gives ￥3.50.
        keypad(release, R.id.ll_prices, "0.0");
        toast("价格必须大于0");
        for (char key : "3.5".toCharArray()) {
            key(release, key);
        }
        tap(release, R.id.btn_sure_keyboard);
        assertEquals("￥3.50", text(release, R.id.tv_setting));

        // Stock 3 followed by a start amount of 5 is refused. Start 3 followed by stock 2 is
        // refused from the other side, so both values stay 3.
        keypad(release, R.id.ll_stock_amount, "3");
        keypad(release, R.id.ll_start_amount, "5");
        toast("起换量大于库存量，请重新输入");
        tap(release, R.id.iv_gone_input_release);
        keypad(release, R.id.ll_start_amount, "3");
        keypad(release, R.id.ll_stock_amount, "2");
        toast("库存量小于起换量，请重新输入");
        assertEquals(Arrays.asList("3", "3"),
                Arrays.asList(text(release, R.id.tv_stock_amount_text), text(release, R.id.tv_start_exchange_text)));
    }

    /** The camera's recordings, as the media store lists them: _data and _id of each uri. */
    public static class Recordings extends QueryOnlyProvider {
        /**
         * Static and only appended to by recording(): a recording's index in this list is both its
         * uri's last segment and its row's id.
         */
        static final List<String> FILES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID});
            int id = Integer.parseInt(uri.getLastPathSegment());
            cursor.addRow(new Object[]{FILES.get(id), id});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same video type.
            return "video/mp4";
        }
    }

    /** A recording of the given size, as the camera answers it (the uri of its media store row). */
    private static Intent recording(long bytes) throws Exception {
        // Named by the index it is about to take, so clip0.mp4 and clip1.mp4 never overwrite each
        // other. Because FILES only grows, the names stay distinct across the tests of one run.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "clip" + Recordings.FILES.size() + ".mp4");
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Writes an eight-byte header and then sets the exact length. 6 * 1024 * 1024 is
            // 6,291,456 bytes, over 5 MB, while 2048 bytes is well under.
            out.write("ftypmp42".getBytes(StandardCharsets.US_ASCII));
            out.setLength(bytes);
        }
        Recordings.FILES.add(file.getAbsolutePath());
        // size - 1 is the index of the file just added.
        return new Intent().setData(Uri.parse("content://recordings/" + (Recordings.FILES.size() - 1)));
    }

    @Test
    public void eachMissingFieldShowsItsMessageAndAVideoStandsInForThePictures() throws Exception {
        // Registers Recordings under the authority recordings, so the uris the camera hands back
        // resolve through it.
        Robolectric.buildContentProvider(Recordings.class).create("recordings");
        publisher();
        Activity release = releaseFromHome();
        List<String> messages = new ArrayList<>();
        // Each submit waits 2100 ms, then clears the recorded toasts so the latest toast read is
        // the one this tap caused, or null if it showed none.
        Runnable submit = () -> {
            pass(2100);
            ShadowToast.reset();
            tap(release, R.id.tv_release);
            pass(200);
            messages.add(ShadowToast.getTextOfLatestToast());
        };
        // Each step after a submit supplies the field the previous message asked for, so the
        // messages come out in the order of the list checked at the end.
        submit.run();
        type(release, R.id.et_title, "小米电视");
        submit.run();
        tap(release, R.id.ll_new_old);
        pick(0);
        submit.run();
        type(release, R.id.et_voice_text, "55寸");
        submit.run();
        chooseCategory(release, R.id.ll_classify, "数码家电", "电视");
        assertEquals("电视", text(release, R.id.tv_type_choose));
        submit.run();
        keypad(release, R.id.ll_stock_amount, "1");
        submit.run();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar counts months from 0 and the picker from 1, hence the +1.
        Calendar today = Calendar.getInstance();
        tap(release, R.id.ll_expiration_date);
        pick(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        submit.run();
        tap(release, R.id.ll_produced_date);
        pick(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        submit.run();
        tap(release, R.id.ll_expiration_date);
        // The dialog's rb_null option sets the expiry to 永久 without turning any wheel. A
        // production date two years back then clears the same-date message.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_null).performClick();
        assertEquals("永久", text(release, R.id.tv_expiration_choose));
        tap(release, R.id.ll_produced_date);
        pick(year - 2, 1, 1);
        submit.run();
        tap(release, R.id.ll_unit);
        waitUntil("the units", () -> ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        submit.run();
        keypad(release, R.id.ll_prices, "2999");
        submit.run();

        // A recording over 5 MB is refused; a smaller one is uploaded and stands in for the three pictures.
        tap(release, R.id.tv_uploading);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        Intent camera = started(release);
        // The video entry starts the camera with the video capture action, and the recording is
        // delivered straight back as its result.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, recording(6 * 1024 * 1024));
        toast("视频文件大于5MB，请分段拍摄上传");
        // After the oversized recording is refused, only the add cell remains.
        assertEquals(1, cells(release).size());
        tap(release, R.id.tv_uploading);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        camera = started(release);
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, recording(2048));
        // One video cell plus the add cell. The next submit no longer asks for pictures but for
        // the region.
        waitUntil("the video uploaded", () -> cells(release).size() == 2 && uploaded(cells(release).get(0)));
        submit.run();
        chooseRegion(release, "河北省", "保定市", "竞秀区");
        submit.run();
        chooseLocation(release, "望京凯德MALL");
        submit.run();

        // Fourteen messages, one per submit, in the order the fields were filled.
        assertEquals(Arrays.asList("请输入产品名称", "请选择新品或闲置", "请输入产品描述信息", "请选择产品分类",
                "请输入商品库存的数量", "请选择保质期", "请选择生产日期", "保质期与生产日期不能相同", "请选择商品单位",
                "请输入产品价格", "至少上传3张产品图片", "请选择所属地区", "请定位当前地点", "请选择交换需求"), messages);
    }
}
