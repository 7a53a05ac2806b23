/*
 * Exercises the mine tab's services and the screens they open, end to end, against the shared
 * server store. Each test creates its own users through newUser, which records them so removeUsers
 * can purge their records after the test. Screens are reached by tapping views and following each
 * activity they start. Where a test must later pause, resume or restart a screen to make it
 * reload, followControlled or Robolectric.buildActivity keeps its controller. Gallery picks are
 * faked by answering the screen's for-result intent with a file URI, or with a documents URI that
 * the Media provider below resolves to a temporary JPEG. Assertions check both what the screens
 * show and the store records changed by the app's requests.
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
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.i1515.ywchangeclient.client.ClientActivity;
import com.i1515.ywchangeclient.club.DemandActivity;
import com.i1515.ywchangeclient.club.SelectGoodsNewsActivity;
import com.i1515.ywchangeclient.club.SendNewsActivity;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.club.DemandSelectActivity;
import com.i1515.ywchangeclient.club.SinceFristActivity;
import com.i1515.ywchangeclient.club.SinceSuccessActivity;
import com.i1515.ywchangeclient.club.SinceTwoActivity;
import com.i1515.ywchangeclient.face.FaceDetectExpActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.logistics.LogisticsDetailsActivity;
import com.i1515.ywchangeclient.logistics.MyLogisticsActivity;
import com.i1515.ywchangeclient.logistics.OverLogisticsFragment;
import com.i1515.ywchangeclient.logistics.ReceivedLogisticsFragment;
import com.i1515.ywchangeclient.logistics.SelectLogisticsActivity;
import com.i1515.ywchangeclient.logistics.SendLogisticsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.Store;

/**
 * The mine tab's services: business certification (ID card pictures, the face check, the state on a later visit),
 * demands (from the publish button's gate), a level-3 member's group message and the receivers' order messages,
 * clients, delivery addresses, and my logistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTest extends AppHost {
    /**
     * Static, so the count runs on across every test in the class and phone numbers never repeat
     * within a run. The format pads to four digits: the third call gives "13000000003".
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Users made by the current test. The clients test also adds the user it creates through the
     * app, so that user is purged too.
     */
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeUsers() {
        // Store writes here and elsewhere in these tests lock on the store object itself.
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.demands.remove(user.userId);
                SERVER.store.carts.remove(user.userId);
                SERVER.store.messages.remove(user.userId);
                // Items and shipments are not keyed by user, so they are filtered by their userId
                // field instead of removed by key.
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
                SERVER.store.addresses.remove(user.userId);
                SERVER.store.logistics.values().removeIf(shipment -> shipment.userId.equals(user.userId));
            }
        }
    }

    private Store.User newUser() {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1300000%04d", ++phones), "");
            users.add(user);
            return user;
        }
    }

    /** Shows the mine tab and taps its certification row. */
    private static Activity certification(HomeActivity home) {
        // The 500 ms pass lets the tab's content come up before its certification row is tapped.
        tap(home, R.id.home_layout);
        tap(home, R.id.specialist_layout);
        pass(500);
        tap(home, R.id.siv_sincerity);
        return follow(home);
    }

    /** Waits for the screen to start another one, and starts it under the test's control. */
    private static <T extends Activity> ActivityController<T> followControlled(Activity from, Class<T> type) {
        // A one-element array lets the lambda hand back the intent it found, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The started intent is checked before anything is built, so a wrong screen fails here
        // rather than being started.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // setup() runs create, start and resume. The returned controller lets the test drive
        // pause, stop, restart and resume later to make the screen reload.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** A small JPEG, as a phone's gallery holds. */
    private static File picture() throws Exception {
        // Draws a filled rectangle on a 64x40 RGB image; ImageIO writes it as a JPEG into a temp
        // file that is deleted when the JVM exits.
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 30, 20);
        File file = File.createTempFile("idcard", ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The picture as the system's documents app hands a media document back from the picker. */
    private Uri mediaDocument(File picture) {
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = "com.android.providers.media.documents";
        // Registers a provider for the documents PROVIDER_INTERFACE intent under the media
        // documents authority, which the framework's document-URI check looks up.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        // Installs the media store provider under MediaStore.AUTHORITY, so a lookup of the
        // document's id reaches Media.query.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Media.path = picture.getAbsolutePath();
        // The document id "image:7" carries the 7 that Media answers for; any other id yields no
        // row.
        return DocumentsContract.buildDocumentUri(documents.providerInfo.authority, "image:7");
    }

    /** The media store, holding one picture (_id 7). */
    public static class Media extends QueryOnlyProvider {
        /**
         * Static because Robolectric, not the test, creates the provider instance. Each call to
         * mediaDocument overwrites it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, but each row holds only the path, so a
            // lookup must ask for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the selection "_id=?" with argument "7" returns the row. The media/8 URI in the
            // certification test therefore gets an empty cursor.
            if ("_id=?".equals(selection) && "7".equals(args[0])) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
    }

    /** Taps the slot, picks the picture from the gallery, and waits until the upload shows in the slot. */
    private static void pick(Activity screen, int slot, Uri picture) {
        // Tapping the slot must show the chooser panel; tapping its gallery entry must hide the
        // panel again and start the picker for a result.
        tap(screen, slot);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_applymoney_zhaopian).getVisibility());
        tap(screen, R.id.rl_applymoney_xiangce);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_applymoney_zhaopian).getVisibility());
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // The result goes back with the picker's own intent, so its request code matches what the
        // screen started.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ImageView view = screen.findViewById(slot);
        // Waits until the slot's ImageView carries a tag, which the test takes as the sign that
        // the upload has finished.
        waitUntil("the uploaded picture in its slot", () -> view.getTag() != null);
    }

    @Test
    public void certificationUploadsTheIdCardsPassesTheFaceCheckAndIsUnderReviewOnTheNextVisit() throws Exception {
        Store.User user = newUser();
        HomeActivity home = openHome(user);
        // The storage permission is granted before the pick flow begins.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity first = certification(home);
        assertEquals(SinceFristActivity.class, first.getClass());
        assertEquals("诚信认证", text(first, R.id.tv_title));
        tap(first, R.id.bnt_start);
        Activity two = follow(first);
        assertEquals(SinceTwoActivity.class, two.getClass());
        assertTrue(first.isFinishing());
        assertEquals("身份认证", text(two, R.id.tv_title));

        File picture = picture();
        Uri document = mediaDocument(picture);
        // A gallery picture that the media store holds no row for: the screen says it could not take it.
        tap(two, R.id.iv_card_front);
        tap(two, R.id.rl_applymoney_xiangce);
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/8")));
        toast("图片处理失败，请重试...");
        // The front and back slots take plain file URIs.
        pick(two, R.id.iv_card_front, Uri.fromFile(picture));
        pick(two, R.id.iv_card_con, Uri.fromFile(picture));
        // The third through the document picker.
        pick(two, R.id.iv_card_son, document);
        // The pickers' intents were taken as started for a result; the screens opened from here come next.
        shadowOf(two).clearNextStartedActivities();
        tap(two, R.id.bnt_confrim);
        // Hands the face SDK the base64 of the same JPEG before the face screen opens.
        FaceSDKManager.seeNext(Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())));
        Activity face = follow(two);
        assertEquals(FaceDetectExpActivity.class, face.getClass());
        assertTrue(two.isFinishing());
        Activity success = follow(face);
        assertEquals(SinceSuccessActivity.class, success.getClass());
        // After the face check the store holds "1" as this user's certification state.
        assertEquals("1", user.isCertification);
        assertTrue(texts(success).contains("提交完成"));
        // The time shown is today's date in yyyy-MM-dd, the same pattern the test formats.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(success, R.id.tv_logistics_time));

        tap(success, R.id.bnt_sinced);
        Activity review = follow(success);
        // The review screen's button shows the under-review text and is disabled.
        assertEquals("您的诚信认证已提交，正在审核中..", text(review, R.id.bnt_start));
        assertFalse(review.findViewById(R.id.bnt_start).isEnabled());

        // 2.1 s pass before the mine tab is visited again; the state tests below wait the same
        // time after each change.
        pass(2100);
        Activity again = certification(home);
        assertEquals(SinceFristActivity.class, again.getClass());
        // A later visit opens the first screen again, with the under-review text instead of the
        // start button.
        assertEquals("您的诚信认证已提交，正在审核中..", text(again, R.id.bnt_start));
    }

    @Test
    public void certificationStatesLeadToTheFaceCheckTheRefusalReasonOrTheCertifiedNote() throws Exception {
        Store.User user = newUser();
        HomeActivity home = openHome(user);

        // Confirming before the pictures are in is refused, front side first.
        Activity first = certification(home);
        // Nothing is picked on the second screen, so confirming must fail on the front side of the
        // ID card first.
        tap(first, R.id.bnt_start);
        Activity two = follow(first);
        tap(two, R.id.bnt_confrim);
        toast("身份证正面上传失败");

        // ID cards handed in, the face check not done: the button leads to it, where no face is seen.
        user.isCertification = "3";
        // State "3" means the ID cards are in and the face check is still due.
        pass(2100);
        Activity faceDue = certification(home);
        assertEquals("请您进行人脸识别", text(faceDue, R.id.bnt_start));
        tap(faceDue, R.id.bnt_start);
        Activity face = follow(faceDue);
        assertEquals(FaceDetectExpActivity.class, face.getClass());
        assertTrue(texts(face).contains("未检测到人脸，请稍后重试"));
        // With no face seen, the state stays "3".
        assertEquals("3", user.isCertification);

        // Refused: straight to the ID cards, with the reason.
        user.isCertification = "4";
        // State "4" is a refusal; the reason set here must appear on the ID card screen.
        user.certReason = "身份证照片不清晰";
        pass(2100);
        Activity refused = certification(home);
        assertEquals(SinceTwoActivity.class, refused.getClass());
        assertTrue(texts(refused).contains("身份证照片不清晰"));

        // Passed: a note, no screen.
        user.isCertification = "2";
        pass(2100);
        // The mine tab is still showing, so the row is tapped directly. State "2" must start no
        // activity and show a dialog instead.
        tap(home, R.id.siv_sincerity);
        pass(800);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's text contains a line break, and it is compared as it stands.
        assertEquals("您已完成诚信认证，无需\n再次认证", ((TextView) note.findViewById(R.id.tv_kefunum)).getText().toString());
    }

    /** The grid cell of the category, among the parent rows of the choice list. */
    private static void choose(DemandSelectActivity select, String category) {
        // The choice list holds parent rows, each with a grid of category cells. The search walks
        // every parent row and every cell until a label matches.
        ListView parents = select.findViewById(R.id.listview_select);
        View[] cell = new View[1];
        GridView[] grid = new GridView[1];
        int[] at = new int[1];
        waitUntil("the category " + category, () -> {
            // Both the list and each grid are laid out on every attempt, because a list view
            // creates its child rows only during layout.
            layout(parents);
            for (int i = 0; i < parents.getChildCount(); i++) {
                GridView g = parents.getChildAt(i).findViewById(R.id.gridview_item);
                layout(g);
                for (int j = 0; j < g.getChildCount(); j++) {
                    if (category.equals(((TextView) g.getChildAt(j).findViewById(R.id.tv_gridview)).getText().toString())) {
                        cell[0] = g.getChildAt(j);
                        grid[0] = g;
                        at[0] = j;
                        return true;
                    }
                }
            }
            return false;
        });
        // The cell's index is passed as both position and id.
        grid[0].performItemClick(cell[0], at[0], at[0]);
        // The 200 ms pass lets the click's handler run before the next step.
        pass(200);
    }

    private static void layout(AbsListView list) {
        // Width is exactly 1080 and height at most 5000, which leaves room for the rows to be
        // created as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
    }

    private static List<String> demands(Store.User user) {
        List<String> names = new ArrayList<>();
        synchronized (SERVER.store) {
            // A user with no demands gets an empty list. Each entry reads "parentId,categoryId
            // name", so tests match on the name after the space.
            for (Store.Demand demand : SERVER.store.demands.getOrDefault(user.userId, new ArrayList<>())) {
                names.add(demand.parentId + "," + demand.categoryId + " " + demand.name);
            }
        }
        return names;
    }

    @Test
    public void publishGateLeadsToDemandsWhereCategoriesAreAddedAndRemoved() {
        Store.User user = newUser();
        // The store's flag and the local "isAuthen" preference are both "0"; with these, the
        // publish button leads to the demand screen.
        user.isAuthen = "0";
        HomeActivity home = openHome(user);
        com.i1515.ywchangeclient.utils.SpUtils.put(app, "isAuthen", "0");

        tap(home, R.id.btn_tab_bottom_publish);
        // This screen is kept under control, so it can be paused and resumed after the choice
        // screen saves.
        ActivityController<DemandActivity> demandScreen = followControlled(home, DemandActivity.class);
        DemandActivity demand = demandScreen.get();
        assertEquals("请添加您的需求", ShadowToast.getTextOfLatestToast());
        assertEquals("需求管理", text(demand, R.id.tv_title));
        assertEquals(View.INVISIBLE, demand.rl_one.getVisibility());

        tap(demand, R.id.iv_add);
        DemandSelectActivity select = (DemandSelectActivity) follow(demand);
        assertEquals("类目分类", text(select, R.id.tv_title));
        tap(select, R.id.tv_right_title);
        toast("至少添加一个需求");
        // Choosing the same category twice fills only the first slot: rl_one turns visible while
        // rl_two stays invisible.
        choose(select, "手机");
        choose(select, "手机");
        assertEquals(View.VISIBLE, select.rl_one.getVisibility());
        assertEquals(View.INVISIBLE, select.rl_two.getVisibility());
        assertEquals("手机", select.tv_select_one.getText().toString());
        choose(select, "茶叶");
        assertEquals("茶叶", select.tv_select_two.getText().toString());
        tap(select, R.id.tv_right_title);
        // The choice screen finishes once the save is done; by then the store holds both demands,
        // in choice order.
        waitUntil("the choice saved", select::isFinishing);
        assertEquals(2, demands(user).size());
        assertTrue(demands(user).get(0).endsWith(" 手机"));

        // Pausing and resuming the controller is how the test makes the demand screen show the
        // saved demands.
        demandScreen.pause().resume();
        waitUntil("the demands shown", () -> demand.rl_two.getVisibility() == View.VISIBLE);
        assertEquals("手机", demand.tv_select_one.getText().toString());
        assertEquals("茶叶", demand.tv_select_two.getText().toString());
        // The right title switches into edit mode and reads "完成" there; in edit mode each slot
        // shows its remove icon.
        tap(demand, R.id.tv_right_title);
        assertEquals("完成", text(demand, R.id.tv_right_title));
        assertEquals(View.VISIBLE, demand.iv_select_one.getVisibility());
        tap(demand, R.id.iv_select_one);
        // Removing the first demand moves the second into slot one and hides slot two.
        assertEquals("茶叶", demand.tv_select_one.getText().toString());
        assertEquals(View.INVISIBLE, demand.rl_two.getVisibility());
        tap(demand, R.id.tv_right_title);
        // The right title reads "编辑" again once the save has come back; the store then holds just
        // 茶叶.
        waitUntil("saved", () -> "编辑".equals(text(demand, R.id.tv_right_title)));
        assertEquals(1, demands(user).size());
        assertTrue(demands(user).get(0).endsWith(" 茶叶"));

        // The last one removed cannot be saved.
        tap(demand, R.id.tv_right_title);
        // Removes the only demand left.
        tap(demand, R.id.iv_select_one);
        tap(demand, R.id.tv_right_title);
        toast("至少添加一个需求");
        // The refused save leaves the store's single demand in place.
        assertEquals(1, demands(user).size());
    }

    @Test
    public void levelThreeMemberOffersOneOfHisGoodsToTheOwnersOfCartGoodsWhoSeeTheOffer() {
        Store.User first = newUser();
        Store.User second = newUser();
        Store.User member = newUser();
        // Level 3 and a name are set on the member, who sends the group message.
        member.level = 3;
        member.name = "李四";
        Store.Item camera = item(first, "旧相机", "300.00");
        Store.Item teaSet = item(second, "茶具", "80.00");
        item(member, "台灯", "50.00");
        Store.Item cooker = item(member, "电饭煲", "150.00");
        // Cart rows are [itemId, count]; the tea set's count of 2 appears as "×2" in its owner's
        // message.
        List<String[]> cart = new ArrayList<>();
        cart.add(new String[]{camera.itemId, "1"});
        cart.add(new String[]{teaSet.itemId, "2"});
        SERVER.store.carts.put(member.userId, cart);
        HomeActivity home = openHome(member);

        tap(home, R.id.ll_order);
        pass(500);
        // The group-message entry is found by its text in the window.
        viewWithText(home.getWindow().getDecorView(), "群发消息").performClick();
        Activity send = follow(home);
        assertEquals(SendNewsActivity.class, send.getClass());
        tap(send, R.id.tv_send);
        // Sending before any cart goods are ticked gives the swap-in toast.
        toast("请您选择换入商品！");

        ExpandableListView stores = send.findViewById(R.id.ex_list_news);
        // Two groups appear, one for each owner of the cart goods.
        waitUntil("the cart's two stores", () -> stores.getExpandableListAdapter().getGroupCount() == 2);
        // The first item by its tick area, the second by a touch on its tick box itself.
        View byArea = stores.getExpandableListAdapter().getChildView(0, 0, true, null, stores);
        byArea.findViewById(R.id.ll_cb_select_child).performClick();
        pass(300);
        // The child's flat position minus the first visible position gives its index among the
        // list's laid-out children.
        View box = stores.getChildAt(stores.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0))
                - stores.getFirstVisiblePosition()).findViewById(R.id.id_cb_select_child);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // The centre of the tick box in window coordinates. Down at time 0 and up at time 10 go
        // through the decor view, so the touch travels the view tree to the box.
        float x = at[0] + box.getWidth() / 2f;
        float y = at[1] + box.getHeight() / 2f;
        View window = send.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        pass(300);
        tap(send, R.id.tv_send);
        // With goods ticked, sending now fails on the missing swap-out goods.
        toast("请您选择换出商品！");

        tap(send, R.id.rl_select_goods);
        ShadowActivity.IntentForResult pickGoods = shadowOf(send).getNextStartedActivityForResult();
        // The selection screen is opened from the for-result intent, and its result is handed back
        // by hand further down.
        Activity select = open(pickGoods.intent);
        assertEquals(SelectGoodsNewsActivity.class, select.getClass());
        RecyclerView goods = select.findViewById(R.id.recycler_view);
        // Both of the member's goods must be listed before the second one is clicked.
        rowShowing(goods, "台灯");
        rowShowing(goods, "电饭煲").performClick();
        assertTrue(select.isFinishing());
        // Forwards the selection screen's result code and intent to the send screen as its
        // activity result.
        shadowOf(send).receiveResult(pickGoods.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        View chosen = send.findViewById(R.id.rl_select_goods);
        assertEquals("电饭煲", ((TextView) chosen.findViewById(R.id.tv_child_name)).getText().toString());
        // The price shows with "￥" and the stored two decimals: "150.00" becomes "￥150.00".
        assertEquals("￥150.00", ((TextView) chosen.findViewById(R.id.tv_child_price)).getText().toString());

        tap(send, R.id.tv_send);
        toast("您的商品群发信息成功！");
        assertTrue(send.isFinishing());
        // The text joins the member's name, the chosen goods and the receiver's item with its cart
        // count: 李四, 电饭煲, then 茶具×2.
        assertEquals("李四想用电饭煲换您的茶具×2", SERVER.store.messages.get(second.userId).get(0).description);

        // The owner of the camera opens his order messages from the mine tab, and from the offer the goods.
        HomeActivity theirs = openHome(first);
        tap(theirs, R.id.specialist_layout);
        pass(500);
        tap(theirs, R.id.img_message);
        Activity news = follow(theirs);
        assertEquals(ClientActivity.class, news.getClass());
        assertEquals("订单消息", text(news, R.id.tv_title));
        View offer = rowShowing(news.findViewById(R.id.recyclerview), "李四想用电饭煲换您的旧相机×1");
        assertTrue(viewWithText(offer, "换物消息") != null);
        // The unread marker is visible before the offer is opened.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.img_isRead).getVisibility());
        offer.performClick();
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The offer opens the member's offered goods, the cooker, rather than the receiver's
        // camera.
        assertEquals(cooker.itemId, detail.getStringExtra("itemId"));
        // Opening the offer sets its read flag to "1" in the store.
        waitUntil("the offer read", () -> "1".equals(SERVER.store.messages.get(first.userId).get(0).isRead));
    }

    @Test
    public void clientsAreListedAddedEditedAndRemovedFromTheMessagesTab() {
        Store.User me = newUser();
        Store.User wang = newUser();
        // A user whose parentId is mine is listed as my client.
        wang.parentId = me.userId;
        wang.name = "王五";
        Store.User zhao = newUser();
        zhao.parentId = me.userId;
        // isAuthen "0" shows as "已认证", while wang, left with his default, shows "未认证".
        zhao.isAuthen = "0";
        item(zhao, "台灯", "50.00");
        HomeActivity home = openHome(me);
        tap(home, R.id.home_message);
        pass(500);
        tap(home, R.id.rl_client);
        ActivityController<ClientActivity> screen = followControlled(home, ClientActivity.class);
        ClientActivity clients = screen.get();
        assertEquals("客户管理", text(clients, R.id.tv_title));
        RecyclerView list = clients.findViewById(R.id.recyclerview);
        assertEquals("未认证", text(rowShowing(list, wang.loginId), R.id.tv_auth_context));
        assertEquals("已认证", text(rowShowing(list, zhao.loginId), R.id.tv_auth_context));
        // Zhao's goods count is 1, from the single item made for him.
        assertEquals("1", text(rowShowing(list, zhao.loginId), R.id.tv_goods_numb));

        tap(clients, R.id.tv_right_title);
        Activity create = follow(clients);
        assertEquals("新增客户", text(create, R.id.tv_title));
        tap(create, R.id.tv_right_title);
        toast("请填写账号或绑定手机号");
        // A seven-digit number fails the format check.
        type(create, R.id.et_client_binding, "1300000");
        tap(create, R.id.tv_right_title);
        toast("手机号码格式不正确");
        // Wang's login id is already registered.
        type(create, R.id.et_client_binding, wang.loginId);
        tap(create, R.id.tv_right_title);
        toast("该手机号已注册");
        // Uses the same counter as newUser, so the new phone cannot clash with any user made in
        // this run.
        String phone = String.format("1300000%04d", ++phones);
        type(create, R.id.et_client_binding, phone);
        type(create, R.id.et_client_name, "赵六");
        tap(create, R.id.tv_right_title);
        toast("新增用户成功");
        assertTrue(create.isFinishing());
        Store.User added = SERVER.store.userByPhone(phone);
        // Recorded in users so removeUsers purges it as well.
        users.add(added);
        assertEquals(me.userId, added.parentId);
        // The full pause, stop, restart and resume cycle is what brings the new client into the
        // list.
        screen.pause().stop().restart().resume();
        rowShowing(list, phone);

        rowShowing(list, wang.loginId).findViewById(R.id.tv_modify).performClick();
        Activity edit = follow(clients);
        assertEquals("修改信息", text(edit, R.id.tv_title));
        waitUntil("the client's details", () -> "王五".equals(text(edit, R.id.et_client_name)));
        // Clearing all four fields makes the save fail with the nothing-to-change toast.
        for (int field : new int[]{R.id.et_client_binding, R.id.et_client_name, R.id.et_client_email, R.id.et_client_QQ}) {
            type(edit, field, "");
        }
        tap(edit, R.id.tv_right_title);
        toast("请输入要修改的内容");
        type(edit, R.id.et_client_name, "王小五");
        type(edit, R.id.et_client_QQ, "123456");
        tap(edit, R.id.tv_right_title);
        toast("修改用户信息成功");
        assertEquals("王小五", wang.name);
        assertEquals("123456", wang.qq);

        rowShowing(list, zhao.loginId).findViewById(R.id.tv_delete).performClick();
        // Done when zhao's row is gone and exactly two rows remain, wang and the added client.
        waitUntil("the client gone from the list", () -> {
            int rows = laidOutRows(list);
            for (int i = 0; i < rows; i++) {
                if (viewWithText(list.getChildAt(i), zhao.loginId) != null) {
                    return false;
                }
            }
            return rows == 2;
        });
        // Deleting a client clears its parentId to an empty string; the user is not removed from
        // the store.
        assertEquals("", zhao.parentId);

        // Deleting the last two empties the list, which says there is none.
        rowShowing(list, wang.loginId).findViewById(R.id.tv_delete).performClick();
        waitUntil("one client left", () -> laidOutRows(list) == 1 && viewWithText(list.getChildAt(0), phone) != null);
        rowShowing(list, phone).findViewById(R.id.tv_delete).performClick();
        waitUntil("no client left", () -> laidOutRows(list) == 0 && texts(clients).contains("没有客户"));
    }

    /** Lays the client list out as it is now, and counts its rows. */
    private static int laidOutRows(RecyclerView list) {
        // A spec of 0 is UNSPECIFIED for both sides; the layout at 1080x1920 then creates the
        // rows, and the child count is what this returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private Store.Address address(Store.User user, String name, String areaId, String isDefault) {
        synchronized (SERVER.store) {
            Store.Address address = SERVER.store.addAddress(user.userId);
            address.contactName = name;
            address.mobile = "13000009999";
            address.provinceId = "110000";
            address.province = "北京市";
            address.cityId = "110100";
            address.city = "北京市";
            address.areaId = areaId;
            // Area id "110105" gives 朝阳区; any other id gives 海淀区.
            address.area = "110105".equals(areaId) ? "朝阳区" : "海淀区";
            address.address = name + "的家";
            address.isDefault = isDefault;
            return address;
        }
    }

    private static void chooseIn(ListView list, int position) {
        // Waits until the adapter has an entry at the position.
        waitUntil("the choice " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A fresh row from getView is passed as the clicked view, with the position as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        pass(300);
    }

    @Test
    public void addressesAreListedAddedWithTheRegionPickerEditedToDefaultAndDeleted() {
        Store.User me = newUser();
        Store.Address zhang = address(me, "张三", "110105", "1");
        Store.Address li = address(me, "李四", "110108", "0");
        HomeActivity home = openHome(me);
        tap(home, R.id.specialist_layout);
        pass(500);
        tap(home, R.id.civ_user_icon);
        Activity account = follow(home);
        tap(account, R.id.rl_address_management);
        Activity addresses = follow(account);
        assertEquals("收货地址", text(addresses, R.id.tv_title));
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        // The address line joins province, city, area and detail: 北京市, 北京市, 朝阳区, 张三的家.
        assertEquals("北京市北京市朝阳区张三的家", text(rowShowing(list, "张三"), R.id.tv_address));
        assertEquals(View.VISIBLE, rowShowing(list, "张三").findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.INVISIBLE, rowShowing(list, "李四").findViewById(R.id.tv_default).getVisibility());

        tap(addresses, R.id.tv_address_new);
        Activity add = follow(addresses);
        assertEquals("添加收货地址", text(add, R.id.tv_title));
        tap(add, R.id.tv_address_new);
        toast("请输入收货人姓名");
        type(add, R.id.et_name, "王五");
        tap(add, R.id.tv_address_new);
        toast("手机号码格式不正确");
        type(add, R.id.et_phone, "13000002222");
        tap(add, R.id.tv_address_new);
        toast("请选择所在地区");
        tap(add, R.id.tv_city);
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_address_choose_release).getVisibility());
        ListView provinces = add.findViewById(R.id.list_item1);
        // The region data has three provinces; index 2 leads to Shanghai, as the area check below
        // shows.
        waitUntil("the provinces", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3);
        chooseIn(provinces, 2);
        ListView cities = add.findViewById(R.id.list_item2);
        chooseIn(cities, 0);
        ListView areas = add.findViewById(R.id.list_item3);
        // Waits until the area list holds Shanghai's two areas, with 浦东新区 at index 1.
        waitUntil("the areas of Shanghai", () -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2
                && "浦东新区".equals(((TextView) areas.getAdapter().getView(1, null, areas).findViewById(R.id.tv_name)).getText().toString()));
        chooseIn(areas, 1);
        tap(add, R.id.tv_confirm);
        assertEquals("上海市上海市浦东新区", text(add, R.id.tv_city));
        tap(add, R.id.tv_address_new);
        toast("请输入详细地址");
        type(add, R.id.et_detailed_address, "世纪大道100号");
        tap(add, R.id.tv_address_new);
        toast("添加成功");
        assertTrue(add.isFinishing());
        List<Store.Address> mine = SERVER.store.addresses.get(me.userId);
        assertEquals(3, mine.size());
        // The new address comes third, with area 310115. It is saved as the default, and Zhang's
        // flag falls to "0".
        assertEquals("310115", mine.get(2).areaId);
        assertEquals("1", mine.get(2).isDefault);
        assertEquals("0", zhang.isDefault);

        // Edit: Zhang's, saved as it was, stays not the default.
        tap(account, R.id.rl_address_management);
        Activity again = follow(account);
        RecyclerView list2 = again.findViewById(R.id.rv_address);
        rowShowing(list2, "张三").findViewById(R.id.tv_edit).performClick();
        Activity untouched = follow(again);
        // Saving the edit screen unchanged finishes it and leaves both flags as they were.
        tap(untouched, R.id.tv_address_new);
        waitUntil("the untouched edit saved", untouched::isFinishing);
        assertEquals("0", zhang.isDefault);
        assertEquals("1", mine.get(2).isDefault);

        // Edit: Li's address becomes the default; a region pick cancelled keeps Li's area.
        rowShowing(list2, "李四").findViewById(R.id.tv_edit).performClick();
        Activity edit = follow(again);
        assertEquals("编辑收货地址", text(edit, R.id.tv_title));
        assertEquals("北京市北京市海淀区", text(edit, R.id.tv_city));
        tap(edit, R.id.tv_city);
        ListView shownAreas = edit.findViewById(R.id.list_item3);
        waitUntil("the areas", () -> shownAreas.getAdapter() != null && shownAreas.getAdapter().getCount() == 2);
        // Cancelling the region picker keeps the address's own area.
        tap(edit, R.id.tv_cancel);
        // The switch turns the default on for Li's address.
        tap(edit, R.id.switch_button);
        tap(edit, R.id.tv_address_new);
        waitUntil("the edit saved", edit::isFinishing);
        assertEquals("1", li.isDefault);
        assertEquals("110108", li.areaId);
        // Li becoming the default clears the flag on the address added above.
        assertEquals("0", mine.get(2).isDefault);

        // Delete Zhang's, after confirming.
        rowShowing(list2, "张三").findViewById(R.id.tv_edit).performClick();
        Activity delete = follow(again);
        tap(delete, R.id.tv_right_title);
        // The confirm button is found by its text in the latest dialog's window.
        viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil("the address deleted", delete::isFinishing);
        assertFalse(mine.contains(zhang));
        // Three addresses less Zhang's leaves two.
        assertEquals(2, mine.size());

        // Picking an address closes the list.
        rowShowing(list2, "王五").performClick();
        assertTrue(again.isFinishing());
    }

    /** The list of the tab's fragment. */
    private static RecyclerView tabList(MyLogisticsActivity screen, Class<?> tab) {
        // Returns the first attached fragment that is an instance of the tab class; its view must
        // already exist. A missing tab fails the test.
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void myLogisticsShipsOwnGoodsWithAScannedNumberAndBothSidesTrackIt() {
        Store.User receiver = newUser();
        Store.User me = newUser();
        me.name = "李四";
        // The receiver is set as my parent both on the store user and in the local "parentId"
        // preference; the shipment's parentId must equal the receiver's id.
        me.parentId = receiver.userId;
        Store.Item lamp = item(me, "台灯", "50.00");
        lamp.stock = "5";
        item(me, "电饭煲", "150.00");
        // Logged in directly, and the logistics screen is built under control so it can be
        // restarted later.
        logIn(me);
        com.i1515.ywchangeclient.utils.SpUtils.put(app, "parentId", receiver.userId);
        ActivityController<MyLogisticsActivity> screenControl =
                Robolectric.buildActivity(MyLogisticsActivity.class, new Intent(app, MyLogisticsActivity.class)).setup();
        MyLogisticsActivity screen = screenControl.get();
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("我的物流", "我发出的", "我收到的", "已结束的")));

        tap(screen, R.id.img_select);
        Activity add = follow(screen);
        assertEquals("添加物流信息", text(add, R.id.tv_title));
        // Each submit reports the first missing field, in order: goods, quantity, mail number,
        // company.
        tap(add, R.id.tv_submit);
        toast("请选择商品");
        tap(add, R.id.tv_goods_select);
        Activity goods = follow(add);
        RecyclerView rows = goods.findViewById(R.id.recycler_view);
        rowShowing(rows, "电饭煲");
        rowShowing(rows, "台灯").performClick();
        tap(goods, R.id.tv_add);
        assertTrue(goods.isFinishing());
        assertEquals("台灯", text(add, R.id.tv_goods_select));
        assertEquals("￥50.00", text(add, R.id.tv_goods_price));
        tap(add, R.id.tv_submit);
        toast("请输入数量");
        type(add, R.id.et_goods_numb, "2");
        tap(add, R.id.tv_submit);
        toast("请输入物流单号");

        tap(add, R.id.img_scan);
        Activity scan = follow(add);
        // The code is typed into the scan screen's field instead of being scanned.
        type(scan, R.id.et_scan_code, "SF1234567890");
        tap(scan, R.id.btn_scan_ok);
        assertEquals("SF1234567890", text(add, R.id.et_logistics));
        tap(add, R.id.tv_submit);
        toast("请选择物流公司");

        tap(add, R.id.tv_select_company);
        Activity companies = follow(add);
        assertEquals(SelectLogisticsActivity.class, companies.getClass());
        ListView list = companies.findViewById(R.id.listview);
        // Exactly seven companies are listed.
        waitUntil("the companies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        View sf = null;
        // Keeps the row whose name label reads 顺丰速运.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if ("顺丰速运".equals(text(item, R.id.tv_lv_item_name))) {
                sf = item;
            }
        }
        // The click goes to the row's inner rl_item_gen view.
        sf.findViewById(R.id.rl_item_gen).performClick();
        pass(300);
        assertTrue(companies.isFinishing());
        assertEquals("顺丰速运", text(add, R.id.tv_select_company));
        tap(add, R.id.tv_submit);
        waitUntil("the shipment added", add::isFinishing);
        // The shipment is found among all of the store's logistics by its mail number.
        Store.Logistics shipment = SERVER.store.logistics.values().stream()
                .filter(l -> "SF1234567890".equals(l.mailNo)).findFirst().get();
        assertEquals(receiver.userId, shipment.parentId);
        assertEquals("2", shipment.itemCount);

        screenControl.pause().stop().restart().resume();
        View sent = rowShowing(tabList(screen, SendLogisticsFragment.class), "台灯");
        // The company name and mail number are joined by two spaces.
        assertEquals("顺丰速运  SF1234567890", text(sent, R.id.tv_company_name));
        assertEquals("未签收", text(sent, R.id.tv_goods_status));
        sent.findViewById(R.id.rl_root).performClick();
        Activity detail = follow(screen);
        assertEquals(LogisticsDetailsActivity.class, detail.getClass());
        waitUntil("the tracking", () -> texts(detail).contains("顺丰速运已揽收，运单号SF1234567890"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("物流单号：SF1234567890", "台灯", "￥50.00", "2")));

        // The receiver sees it under received; once signed for, both see it under over.
        logIn(receiver);
        // The same screen class opened as the receiver shows the shipment in the received tab.
        MyLogisticsActivity theirs = (MyLogisticsActivity) open(new Intent(app, MyLogisticsActivity.class));
        assertEquals("未签收", text(rowShowing(tabList(theirs, ReceivedLogisticsFragment.class), "台灯"), R.id.tv_goods_status));
        synchronized (SERVER.store) {
            // Setting the type to "3" under the store's lock marks the shipment as signed for.
            shipment.type = "3";
        }
        ((TabLayout) theirs.findViewById(R.id.tab_layout)).getTabAt(2).select();
        pass(500);
        assertEquals("已签收", text(rowShowing(tabList(theirs, OverLogisticsFragment.class), "台灯"), R.id.tv_goods_status));
    }
}
