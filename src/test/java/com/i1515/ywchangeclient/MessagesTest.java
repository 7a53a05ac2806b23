/*
 * Creates users and items in SERVER.store and logs in as one of them. It then drives the messages
 * tab, the exchange hall, chat, push set-up and customer service, checking screens, started
 * intents and what the store holds. newUser takes the store's lock and records each user. After
 * each test, removeUsers logs out the Hyphenate and Xiaoneng clients and deletes those users'
 * messages, pushes, confirms and items. offer posts a group exchange straight to the
 * order/newChange endpoint with OkHttp and fails unless the answer holds code "0". Several tests
 * act as one user, then open the home screen as another to see what reached them.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.chatIM.ChatActivity;
import com.i1515.ywchangeclient.chatIM.receiver.CallReceiver;
import com.i1515.ywchangeclient.chatIM.receiver.GCMPushBroadCast;
import com.i1515.ywchangeclient.client.ClientActivity;
import com.i1515.ywchangeclient.fragment.mvp.ChangeNoNewsFragment;
import com.i1515.ywchangeclient.fragment.mvp.MineChangFirstActivity;
import com.i1515.ywchangeclient.fragment.mvp.MineChangeDetailsActivity;
import com.i1515.ywchangeclient.getui.GeTuiPushService;
import com.i1515.ywchangeclient.getui.MyIntentService;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.StoreActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.Store;

/**
 * The home messages tab with the messages other users' actions send, the exchange messages of the mine tab, the chat
 * between two users, the push set-up (JPush alias, GeTui, the notification receiver) and customer service (Xiaoneng).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppHost {
    /**
     * Static, so numbers keep rising across tests: the first user gets 12600000001. The fixed
     * number 12600009001 in the push test is only reached after 9001 users.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeUsers() {
        // The chat and customer-service tests log these clients in, so both are logged out after
        // every test.
        EMClient.getInstance().logout(true);
        Ntalker.getBaseInstance().logout();
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.messages.remove(user.userId);
                SERVER.store.pushes.remove(user.userId);
                SERVER.store.confirms.remove(user.userId);
                // Items have no per-user map, so every item whose owner is a removed user is
                // deleted by value.
                SERVER.store.items.values().removeIf(item -> item.userId.equals(user.userId));
            }
        }
    }

    private Store.User newUser(int level) {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1260000%04d", ++phones), "");
            user.level = level;
            user.isAuthen = "0";
            users.add(user);
            return user;
        }
    }

    /** A level-3 member's group message (order/newChange), as SendNewsActivity posts it. */
    private static void offer(Store.User sender, Store.Item own, Store.Item wanted, int count) throws Exception {
        // oppositeData joins the wanted item's owner, the item id and the count with commas; a
        // count of 2 ends the string with ",2".
        FormBody form = new FormBody.Builder().add("ownUserId", sender.userId).add("ownItemId", own.itemId)
                .add("oppositeData", wanted.userId + "," + wanted.itemId + "," + count).build();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(SERVER.url() + "/capi/order/newChange")
                .post(form).build()).execute().body().string();
        // The answer is the failure message, so a rejected post shows what the server sent back.
        assertTrue(answer, answer.contains("\"code\":\"0\""));
    }

    /**
     * What the publish screen sends the user's parent (ReleaseGoodsOneFragment's two MessageSender calls) reaches the
     * parent's messages tab as system messages; the goods one opens the goods and is marked read.
     */
    @Test
    public void messagesSentToAUserShowInTheMessagesTabAndOpenFromTheSystemList() {
        Store.User parent = newUser(3);
        Store.User client = newUser(0);
        client.parentId = parent.userId;
        Store.Item lamp = item(client, "台灯", "50.00");
        logIn(client);
        // The first overload carries the lamp's itemId, and the second a title with no item. The
        // wait after each send keeps the two sends in this order.
        MessageSender.sendMessage(parent.userId, lamp.itemId, "您的客户发布了一个新的产品，请及时查看。", "1");
        waitUntil("the first message", () -> SERVER.store.messages.containsKey(parent.userId));
        MessageSender.sendMessage(parent.userId, "您的客户发布了一个新的产品，请及时查看。", app, "商品信息", "0");
        waitUntil("the second message", () -> SERVER.store.messages.get(parent.userId).size() == 2);

        HomeActivity home = openHome(parent);
        tap(home, R.id.home_message);
        // The summary shows the titled message, while the order summary has none.
        waitUntil("the system summary", () -> "商品信息".equals(text(home.getWindow().getDecorView(), R.id.tv_system_news_title)));
        assertEquals("暂无消息", text(home.getWindow().getDecorView(), R.id.tv_order_news_title));
        String summaryTime = text(home.getWindow().getDecorView(), R.id.tv_system_news_time);
        assertTrue(summaryTime, summaryTime.contains(":"));

        tap(home, R.id.rl_system_news);
        Activity news = follow(home);
        assertEquals(ClientActivity.class, news.getClass());
        assertEquals("系统消息", text(news.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = news.findViewById(R.id.recyclerview);
        View notice = rowShowing(list, "商品信息");
        // The list row and the tab summary show the same time.
        assertEquals(text(notice, R.id.tv_time), summaryTime);
        notice.performClick();
        // The titled notice has no goods, so clicking it starts nothing.
        assertNull(shadowOf(news).getNextStartedActivity());
        View goods = list.getChildAt(1);
        assertEquals("您的客户发布了一个新的产品，请及时查看。", text(goods, R.id.tv_title));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.img_isRead).getVisibility());
        goods.performClick();
        Intent detail = next(news);
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lamp.itemId, detail.getStringExtra("itemId"));
        List<Store.Message> messages = SERVER.store.messages.get(parent.userId);
        // Only the opened goods message becomes read; the other stays "0".
        waitUntil("the goods message read", () -> "1".equals(messages.get(1).isRead));
        assertEquals("0", messages.get(0).isRead);
    }

    /**
     * The exchange hall lists the offers a member's group message made for one's goods, one row per sender; its
     * unread tab's change button takes the offer up and opens the confirm screen with the goods offered, and the
     * offer moves to the read tab, where the button no longer submits.
     */
    @Test
    public void exchangeHallOffersOpenTheConfirmScreenAndMoveToTheReadTab() throws Exception {
        Store.User owner = newUser(1);
        Store.User member = newUser(3);
        member.name = "李四";
        Store.User other = newUser(3);
        other.name = "王五";
        Store.Item camera = item(owner, "旧相机", "300.00");
        Store.Item cooker = item(member, "电饭煲", "150.00");
        Store.Item lamp = item(member, "台灯", "50.00");
        Store.Item kettle = item(other, "水壶", "40.00");
        offer(member, cooker, camera, 1);
        offer(member, lamp, camera, 2);
        offer(other, kettle, camera, 1);

        HomeActivity home = openHome(owner);
        tap(home, R.id.specialist_layout);
        pass(500);
        tap(home, R.id.tv_change);
        Activity hall = follow(home);
        assertEquals(MineChangFirstActivity.class, hall.getClass());
        RecyclerView senders = hall.findViewById(R.id.recycler_view_change_first);
        assertEquals("换我【旧相机 2件】", text(rowShowing(senders, "李四"), R.id.tv_Ketubbah_first));
        rowShowing(senders, "王五");
        // Three offers give two rows, because the two offers from the same member share one sender
        // row.
        assertEquals(2, senders.getAdapter().getItemCount());

        rowShowing(senders, "李四").findViewById(R.id.rl_change_first).performClick();
        Activity details = follow(hall);
        assertEquals(MineChangeDetailsActivity.class, details.getClass());
        assertEquals("李四", text(details.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView unread = details.findViewById(R.id.recycler_view_change_first);
        rowShowing(unread, "电饭煲");
        View lampRow = rowShowing(unread, "台灯");
        assertEquals("◆李四换 我【旧相机 2件】", text(lampRow, R.id.tv_title));
        assertEquals("50.00", text(lampRow, R.id.tv_price));
        lampRow.findViewById(R.id.tv_change).performClick();
        Intent confirm = next(details);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(member.userId, confirm.getStringExtra("oppositeUserId"));
        // The owner's confirm record, keyed by the member, holds the lamp's itemId followed by
        // ":1:50.0".
        assertEquals(lamp.itemId + ":1:50.0", SERVER.store.confirms.get(owner.userId).get(member.userId));

        // Seen again, the offer taken up is read: its button is grey and sends nothing.
        Activity again = open(new Intent(details.getIntent()));
        RecyclerView read = null;
        for (Fragment fragment : ((AppCompatActivity) again).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeNoNewsFragment) {
                read = fragment.getView().findViewById(R.id.recycler_view_change_first);
            }
        }
        View taken = rowShowing(read, "台灯");
        // The read tab holds only the offer that was taken up.
        assertEquals(1, read.getAdapter().getItemCount());
        taken.findViewById(R.id.tv_change).performClick();
        pass(500);
        // No activity is started, since the button no longer submits.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * From the seller's store a star member, whose chat account log-in made, chats with the seller (not the
     * seller's broker), as the chat's title says; the seller, logged in on
     * the device later, sees the unread dot on the home screen and the message in the chat, whose sender opens
     * the sender's store.
     */
    @Test
    public void aChatMessageFromTheStoreReachesTheSellerWithTheUnreadDot() {
        Store.User broker = newUser(3);
        broker.name = "易物师老王";
        Store.User seller = newUser(0);
        seller.parentId = broker.userId;
        seller.name = "老茶馆";
        item(seller, "茶壶", "120.00");
        Store.User viewer = newUser(1);
        logIn(viewer);
        Activity store = open(new Intent(app, StoreActivity.class).putExtra("userId", seller.userId));
        waitUntil("the store", () -> texts(store).contains("全部商品（1）"));

        ChatAccountHelper.login(app, viewer.userId); // as the log-in screen does: the chat account is made
        // The chat button is clicked only once the Hyphenate client reports the viewer as its
        // current user.
        waitUntil("the chat account", () -> viewer.userId.equals(EMClient.getInstance().getCurrentUser()));
        store.findViewById(R.id.img_chat).performClick();
        Activity chat = follow(store);
        assertEquals(ChatActivity.class, chat.getClass());
        // The chat is addressed to the seller's id, not to the seller's broker.
        assertEquals(seller.userId, chat.getIntent().getStringExtra("userId"));
        assertTrue(texts(chat).contains("老茶馆"));
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("茶壶还在吗？");
        // The send button is found by its "Send" label.
        viewWithText(chat.getWindow().getDecorView(), "Send").performClick();
        assertTrue(texts(chat).contains("茶壶还在吗？"));

        HomeActivity home = openHome(seller);
        // The dot is hidden until the seller's chat account logs in and the viewer's message
        // arrives.
        assertEquals(View.GONE, home.findViewById(R.id.unread).getVisibility());
        ChatAccountHelper.login(app, seller.userId);
        waitUntil("the unread dot", () -> home.findViewById(R.id.unread).getVisibility() == View.VISIBLE);

        Activity reply = open(new Intent(app, ChatActivity.class).putExtra("userId", viewer.userId).putExtra("chat_name", viewer.loginId));
        assertTrue(texts(reply).contains("茶壶还在吗？"));
        // Opening the conversation with the viewer leaves no unread messages.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        // The sender is shown by user id, and clicking it opens that user's store.
        viewWithText(reply.getWindow().getDecorView(), viewer.userId).performClick();
        Intent theirs = next(reply);
        assertEquals(StoreActivity.class.getName(), theirs.getComponent().getClassName());
        assertEquals(viewer.userId, theirs.getStringExtra("userId"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Push: log-in sets the JPush alias to the user id; the home screen starts GeTui with its two services (the
     * intent service gets the client id); a Hyphenate push broadcast shows its alert as a notification; the
     * receivers and services are the manifest's.
     */
    @Test
    public void pushIsSetUpAtLogInAndOnTheHomeScreenAndItsBroadcastShowsANotification() {
        Store.User user = account("12600009001", "pass123");
        users.add(user);
        Activity login = open(new Intent(app, LoginActivity.class));
        type(login, R.id.et_username, user.loginId);
        type(login, R.id.et_pwd, "pass123");
        tap(login, R.id.btn_login);
        toast("登录成功");
        String[] alias = new String[1];
        // The callback's alias argument is kept in a one-element array, because a lambda can only
        // write into an effectively final local.
        JPushInterface.setAliasAndTags(app, null, null, (code, a, tags) -> alias[0] = a);
        pass(100);
        assertEquals(user.userId, alias[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so the loop below sees only the services that opening the home screen starts.
        shadowOf(app).clearStartedServices();
        open(new Intent(app, HomeActivity.class));
        pass(300);
        List<String> services = new ArrayList<>();
        String clientId = null;
        // Drains every started service. Each one must resolve through the package manager, which
        // checks that the manifest declares it.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
            // The GeTui client id arrives as an extra on one of the started services.
            if (service.hasExtra("com.igexin.sdk.clientId")) {
                clientId = service.getStringExtra("com.igexin.sdk.clientId");
            }
            assertNotNull(app.getPackageManager().resolveService(service, 0));
        }
        assertTrue(services.toString(), services.contains(GeTuiPushService.class.getName()));
        assertTrue(services.toString(), services.contains(MyIntentService.class.getName()));
        assertTrue(clientId != null && !clientId.isEmpty());

        Intent push = new Intent("com.hyphenate.sdk.push").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // The receivers come from the manifest's filters for this action, category and package;
        // the first must be GCMPushBroadCast.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(GCMPushBroadCast.class.getName(), receivers.get(0).activityInfo.name);
        Intent call = new Intent("com.i1515.ywchangeclient.action.incomingcall").setPackage(app.getPackageName());
        assertEquals(CallReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(call, 0).get(0).activityInfo.name);
        // The alert extra becomes the content text of the one notification expected below.
        app.sendBroadcast(push.putExtra("alert", "您收到一条新消息"));
        pass(200);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您收到一条新消息", shadowOf(shown.get(0)).getContentText().toString());
    }

    /**
     * Customer service: the mine tab's online service opens Xiaoneng's chat; the membership page's 专享会员 link does
     * too for a member below three stars, and tells a three-star member the offer is not theirs.
     */
    @Test
    public void customerServiceOpensXiaonengFromTheMineTabAndTheMembershipPage() {
        Store.User user = newUser(1);
        HomeActivity home = openHome(user);
        tap(home, R.id.specialist_layout);
        // A longer pass is given before the mine tab's service entry is tapped.
        pass(800);
        tap(home, R.id.siv_online_service);
        Activity select = follow(home);
        tap(select, R.id.chat_select_customer_service);
        Activity service = follow(select);
        assertEquals(cn.xiaoneng.activity.ChatActivity.class, service.getClass());
        assertTrue(texts(service).contains("客服接待"));

        Activity web = open(new Intent(app, RegisterAgreementWeb.class)
                .putExtra("http", SERVER.url() + "/capi/protocol/memberlevelContent").putExtra("title", "我爱换会员体系"));
        WebView view = web.findViewById(R.id.wb_customerWeb);
        // True means the web client handled the custom scheme itself, here by starting the
        // Xiaoneng chat.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wahapp://upgradethreemember"));
        Intent chat = next(web);
        assertEquals(cn.xiaoneng.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());

        // With userLevel 3 saved, the same link shows a toast and starts no activity.
        SpUtils.put(app, "userLevel", 3);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "wahapp://upgradethreemember");
        toast("您已是三星会员，暂时无法参与本次活动");
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
