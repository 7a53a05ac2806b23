package com.i1515.ywchangeclient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.prefs.Prefs;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.AppServer;
import standin.server.Store;

/**
 * The host of the app's tests and of the start: the server stand-in in this JVM, the address setting pointed at it,
 * and the moves a user makes (start a screen, wait, follow to the next screen, read the texts, take a picture).
 */
public abstract class AppHost {
    /** The server stand-in; the app reaches it through the property ywchange.server (utils.ApiUrls). */
    protected static final AppServer SERVER;

    static {
        // Retrofit picks the thread of its callbacks by the VM's name: on Android ("Dalvik") the main thread, as the
        // app's callbacks expect. Robolectric runs on the JVM, so Retrofit is told the name a device tells it.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        try {
            SERVER = AppServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On Android each start of the app is a new process. Robolectric keeps one class loader for all tests, so the
     * one-time set-up that MyApplication's libraries guard with statics is let run again, as in a new process. And
     * Android never calls Application.onTerminate on a device, while Robolectric does after each test; this app's
     * ends the process (System.exit), so it is not handed to Robolectric.
     */
    @After
    public void endProcess() throws Exception {
        clearStatic(Prefs.class, "instance");
        clearStatic(Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals"), "installedRefWatcher");
        // What the app's screens keep in statics for the rest of a process: the city picker's one first load, and
        // the registration's chosen city.
        com.i1515.ywchangeclient.mine.cityFragment.Address_1Fragment.firstLoad = true;
        com.i1515.ywchangeclient.login.OfficialRegisterActivity.regionId = "";
        // Nor do the last process's threads live on: the code countdowns' RxJava timers would tick into the next
        // test, and a tick that reaches the main looper while Robolectric sets up that test's application (no
        // ActivityThread yet) fails it.
        rx.schedulers.Schedulers.shutdown();
        rx.schedulers.Schedulers.start();
        // ButterKnife's click debounce turns itself back on from the main looper after each click; a test that fails
        // in a click never lets it, and every later click would be dropped.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        RuntimeEnvironment.application = null;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets time pass for the app: the main looper's clock and the real one (network, RxJava timers). */
    protected static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits (at most 10 s) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    /** Taps the view, and lets the app answer. */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        pass(300);
    }

    /** Types the text into the field. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until the app has shown the toast. */
    protected static void toast(String text) {
        waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** An account on the server, with the password as the app sends it (MD5). */
    protected static Store.User account(String phone, String password) {
        synchronized (SERVER.store) {
            return SERVER.store.addUser(phone, SignUtils.md5Hex(password));
        }
    }

    /** What a login leaves behind for the next screens (LoginActivity.onSuccess): the user and the preferences. */
    protected static void logIn(Store.User user) {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.getInstance().userId = user.userId;
        MyApplication.getInstance().userLevel = user.level;
        SpUtils.put(app, "isLogin", true);
        SpUtils.put(app, "userId", user.userId);
        SpUtils.put(app, "userLevel", user.level);
        SpUtils.put(app, "isAuthen", user.isAuthen);
        SpUtils.put(app, "userName", user.name);
        SpUtils.put(app, "mobile", user.loginId);
    }

    /** The home screen for the user, logged in, with what it started on opening cleared. */
    protected static HomeActivity openHome(Store.User user) {
        logIn(user);
        HomeActivity home = (HomeActivity) open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        pass(300);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The home screen for the user, logged in, on its mine tab, with what it started cleared. */
    protected static HomeActivity mineTab(Store.User user) {
        logIn(user);
        HomeActivity home = (HomeActivity) open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        pass(300);
        tap(home, R.id.specialist_layout);
        pass(800);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** An item of the owner's on the server, at the price. */
    protected static Store.Item item(Store.User owner, String name, String price) {
        synchronized (SERVER.store) {
            return SERVER.store.addItem(owner.userId, name, price);
        }
    }

    /** A delivery address of the user in Beijing, under the name, the default one ("1") or not ("0"). */
    protected static Store.Address address(Store.User user, String name, String isDefault) {
        synchronized (SERVER.store) {
            Store.Address address = SERVER.store.addAddress(user.userId);
            address.contactName = name;
            address.mobile = user.loginId;
            address.province = "北京市";
            address.city = "北京市";
            address.area = "朝阳区";
            address.address = "建国路1号";
            address.isDefault = isDefault;
            return address;
        }
    }

    /** An exchange order, one Store.Order a side: the buyer gets count of the goods in for one of the goods out. */
    protected static String exchangeOrder(String orderNo, String status, Store.User buyer, Store.Item in, int count,
            Store.Item out, Store.Address address) {
        synchronized (SERVER.store) {
            Store.Order mine = new Store.Order();
            Store.Order theirs = new Store.Order();
            for (Store.Order order : new Store.Order[]{mine, theirs}) {
                order.orderNo = orderNo;
                order.status = status;
            }
            mine.userId = theirs.oppositeUserId = buyer.userId;
            mine.oppositeUserId = theirs.userId = in.userId;
            theirs.actionType = "1";
            mine.changeIn = theirs.changeOut = in.itemId + ":" + count + "|";
            mine.changeOut = theirs.changeIn = out.itemId + ":1|";
            mine.addressId = address.addressId;
            mine.itemName = in.name;
            theirs.itemName = out.name;
            SERVER.store.orders.computeIfAbsent(buyer.userId, id -> new ArrayList<>()).add(mine);
            SERVER.store.orders.computeIfAbsent(in.userId, id -> new ArrayList<>()).add(theirs);
            return orderNo;
        }
    }

    /** The user's side of the order, or null. */
    protected static Store.Order side(Store.User user, String orderNo) {
        synchronized (SERVER.store) {
            for (Store.Order order : SERVER.store.orders.getOrDefault(user.userId, Collections.emptyList())) {
                if (order.orderNo.equals(orderNo)) {
                    return order;
                }
            }
            return null;
        }
    }

    /** Starts the screen that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to start another one, and starts it. */
    protected static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(from.getClass().getSimpleName() + " to open a screen",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    /** Waits for the screen to start another one, and gives its intent, not started. */
    protected static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts the screen shows, in order. */
    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts the view and its children show, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The visible view showing the text, under the view, or null. */
    protected static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out as a phone screen would, so that lists make their rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** The child of the list whose texts include the text, as laid out now, or null. */
    protected static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the view's TextView of that id. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView of that id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text, once the list has it. */
    protected static View rowShowing(RecyclerView list, String text) {
        View[] row = new View[1];
        waitUntil("the row " + text, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (viewWithText(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Taps the row with the name in the city picker's list shown now, on a page of that level (Fragment.class: any). */
    protected static void pickRegion(FragmentActivity screen, Class<?> level, String name) {
        View[] row = new View[1];
        waitUntil("the region " + name, () -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                RecyclerView list = page.getView() == null || !level.isInstance(page) ? null
                        : page.getView().findViewById(R.id.recycler_view);
                if (list != null && list.isShown()) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    for (int i = 0; i < list.getChildCount(); i++) {
                        TextView text = list.getChildAt(i).findViewById(R.id.tv_liebiao1);
                        if (name.equals(text.getText().toString())) {
                            row[0] = text;
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        row[0].performClick();
        pass(500);
    }

    /** A small JPEG at the path, as a camera or a gallery leaves one. */
    protected static void picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the first slot of the screen's picture grid and picks that many new pictures (name0.jpg, ...) in the gallery. */
    protected static void pickPictures(Activity screen, String name, int count) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = screen.findViewById(R.id.gv_pic);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app.getExternalFilesDir(null), name + i + ".jpg");
            picture(file);
            paths.add(file.getPath());
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        pass(3000);
    }

    /** Draws the screen into a PNG file (needs @GraphicsMode(NATIVE)). */
    protected static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A content provider of the tests' stand-in media stores: it only answers the queries its subclass writes. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
