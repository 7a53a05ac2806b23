/*
 * Application subclass that, in the app's main process only, restores the saved user level and id.
 * In that process it also starts the push, chat, customer-service, sharing, image-loading, HTTP
 * and leak-watching libraries before any activity runs. It gives static access to itself and its
 * context, a shared map of request headers that is filled once, and an activity stack that callers
 * keep up to date through pushActivity and the finish methods. onCreate sets the static context
 * and instance first, because getRefWatcher, getProcessName and initChatClient read them.
 */
package com.i1515.ywchangeclient.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.xpush.XPush;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.i1515.ywchangeclient.utils.AppUtils;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.prefs.Prefs;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {

    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<LivenessTypeEnum>();
    public static boolean enabled = false;
    public static Context context;
    private static MyApplication instance;
    /**
     * Ordered oldest first; the last element is treated as the current activity.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    /**
     * Static, so one map is shared by the whole process and initHeaders fills it only once.
     */
    public static HashMap<String,String> headers =new HashMap<String, String>();
    /**
     * Stays -1, and userId stays empty, in any process other than the main one, because both are
     * only loaded there.
     */
    public int userLevel = -1;
    public final String TAG = "MyApplication";
    private com.squareup.leakcanary.RefWatcher refWatcher;
    public String userId = "";

    public MyApplication() {
        super();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing the secondary dex files here, before onCreate, lets classes outside the
        // primary dex load during onCreate.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        int currentPid = android.os.Process.myPid();
        MyApplication.context = this;
        instance = this;
        String processName = getProcessName(context, currentPid);
        // Components running in other processes also create this Application, and this name check
        // keeps the setup below from running in them. When getProcessName finds no match it
        // returns null, and none of the setup runs.
        if (processName != null && "com.i1515.ywchangeclient".equals(processName)) {
            // The level is stored as a long and narrowed to int here.
            userLevel = (int) SpUtils.getLong(context, "userLevel");
            userId = SpUtils.getString(context, "userId");
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);		// 初始化 JPush
            initChatClient();
            //SDK调试开关，正式版请关闭
            Ntalker.getBaseInstance().enableDebug(true);
            Ntalker.getBaseInstance()
                    .initSDK(
                            getApplicationContext(),
                            "YOUR_NTALKER_SITE_ID",
                            "YOUR_NTALKER_SDK_KEY");
            // A tap on an XPush notification opens ChatActivity.
            XPush.setNotificationClickToActivity(context, ChatActivity.class);
            initUmeng();
            AppHelper.getInstance().init(getApplicationContext(), this);
            initImageLoader(this);
            initOkHttp();
            initSecondarySdk();
            initHeaders();
            initPrefs();
            DisplayUtils.logSmallestWidthDp(context);
        }
    }

    private void initPrefs() {
        Prefs.init(this);
    }

    private void initHeaders(){
        // The size check turns later calls into no-ops once the four entries exist.
        if(headers.size() == 0){
            headers.put("version", AppUtils.getVersionName(this));
            headers.put("channel","server");
            headers.put("platform","custom");
            headers.put("User-Agent","YWTXANDROIDAPP");
        }
    }

    protected void initSecondarySdk() {
        // When LeakCanary.isInAnalyzerProcess(Context) returns true, setup stops here and refWatcher stays null, so
        // getRefWatcher() returns null.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        refWatcher = com.squareup.leakcanary.LeakCanary.install(this);
    }

    private void initUmeng() {
        com.umeng.commonsdk.UMConfigure.init(this, "", "", 1, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    private void initOkHttp() {
        // A client with default builder settings is handed to OkHttpUtils, so requests made
        // through it share one client and its defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    private void initChatClient() {
        EMOptions options = new EMOptions();
//        默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
//        是否自动将消息附件上传到环信服务器，默认为True是使用环信服务器上传下载，如果设为 false，需要开发者自己处理附件消息的上传和下载
        options.setAutoTransferMessageAttachments(true);
//        是否自动下载附件类消息的缩略图等，默认为 true 这里和上边这个参数相关联
        options.setAutoDownloadThumbnail(true);
        //初始化
        EMClient.getInstance().init(context,options);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Finishes every tracked activity, then ends the VM with status 0.
        finishAllSafely();
        System.exit(0);
    }

    /**
     * 获取application
     */
    public static MyApplication getInstance() {
        return instance;
    }


    public static com.squareup.leakcanary.RefWatcher getRefWatcher() {
        // Reads through the static context, so it must not be called before onCreate has set it.
        return ((MyApplication) context.getApplicationContext()).refWatcher;
    }

    //将当前Activity推入栈中
    public void pushActivity(Activity activity) {
        // The stack is recreated here if it is ever null.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    //获得当前栈顶Activity
    public Activity currentActivity() {
        // lastElement throws NoSuchElementException when the stack is empty, for example right
        // after finishAllActivities.
        return activityStack.lastElement();
    }

    //结束当前Activity
    public void finishCurrentActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    //结束指定的Activity
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            // remove matches with equals, which for activities is identity, and drops only the
            // first occurrence.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public Activity findActivity(Class<?> cls) {
        Activity targetActivity = null;
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                // Requires an exact class match, so an instance of a subclass of cls is not found.
                // The scan runs from the bottom, so the oldest match is returned.
                if (activity.getClass().equals(cls)) {
                    targetActivity = activity;
                    break;
                }
            }
        }
        return targetActivity;
    }

    //结束指定的Activity
    public void finishActivities(Class<?> cls) {
        // iterate over a copy, finishActivity removes from the stack
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    //结束所有Activity
    public void finishAllActivities() {
        // The size is read once and null entries are skipped. finish() does not remove entries;
        // the clear below empties the stack.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
        // From here until the next pushActivity the stack is empty.
        activityStack = new Stack<>();
    }
    /*
        安全退出应用
     */
    public void finishAllSafely(){
        // Any exception is logged by its message only and then swallowed, so onTerminate still
        // reaches System.exit.
        try {
            finishAllActivities();
        } catch (Exception e) {
            LogUtils.logLongMessageWithTag("tag",e.getMessage());
        }
    }


    /**
     * Scans the running processes for the one with this pid. Returns null when the list is null or
     * holds no match.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化图片加载
     */
    public void initImageLoader(Context context) {
        // Example: the memory cache is 2 * 1024 * 1024 = 2,097,152 bytes, and the disk cache is 50
        // MiB capped at 200 files. LIFO loads the most recently requested image first.
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Prints the stack trace of the uncaught exception and then kills the current process.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            ex.printStackTrace();
            // 杀死该应用进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
