// Stand-in for Xiaoneng's cn.xiaoneng.uiapi.Ntalker (the Xiaoneng customer-service SDK is not served; its agents sit
// on Xiaoneng's servers). initSDK starts it; login answers 0 for a new login, 2 when the same user is already logged
// in, and -1 before initSDK (the callers retry on 1, so 1 is never answered); startChat opens the stand-in's
// cn.xiaoneng.activity.ChatActivity; requestPermissions asks Android for the permissions given. Only the members the
// app calls.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import cn.xiaoneng.activity.ChatActivity;

public class Ntalker {

    /** Request code of requestPermissions. */
    public static final int PERMISSIONS_REQUEST_CODE = 0x4e54;

    private static final Ntalker INSTANCE = new Ntalker();
    private static final Extension EXTENSION = new Extension();

    private Context context;
    private String userId;
    private String userName;

    private Ntalker() {
    }

    public static Ntalker getBaseInstance() {
        return INSTANCE;
    }

    public static Extension getExtendInstance() {
        return EXTENSION;
    }

    public void enableDebug(boolean debug) {
    }

    public synchronized int initSDK(Context context, String siteId, String sdkKey) {
        this.context = context.getApplicationContext();
        return 0;
    }

    public synchronized int login(String userId, String userName, int userLevel) {
        if (context == null) {
            return -1;
        }
        if (userId != null && userId.equals(this.userId)) {
            return 2;
        }
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public synchronized int logout() {
        userId = null;
        userName = null;
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, Object chatParams) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_SETTING_ID, settingId);
        intent.putExtra(ChatActivity.EXTRA_GROUP_NAME, groupName);
        intent.putExtra(ChatActivity.EXTRA_USER_NAME, userName != null ? userName : userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }

    /** What getExtendInstance gives: the SDK's system helpers. */
    public static class Extension {

        private final SystemHelper system = new SystemHelper();

        public SystemHelper ntalkerSystem() {
            return system;
        }
    }

    public static class SystemHelper {

        public void requestPermissions(Activity activity, String[] permissions) {
            ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_REQUEST_CODE);
        }
    }
}
