/*
 * Delegate application that the Tinker entry point drives in place of a plain Application.
 * onBaseContextAttached installs MultiDex and then Tinker through Bugly's Beta module, and
 * onCreate starts Bugly once the base setup is done. Lifecycle work goes here rather than in an
 * Application subclass, and activity callbacks are registered on the wrapped Application.
 */
package com.i1515.ywchangeclient.launch;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * description: 为用来加载tinker，代理我们的Application，我们只要在TinkerApplicationLike实现和Application一样的生命周期就好。
 */

public class TinkerApplicationLike extends DefaultApplicationLike {
    public static final String TINKER_APPLICATION_TAG = "Tinker.SampleApplicationLike";

    /**
     * Hands every launch parameter unchanged to DefaultApplicationLike, which keeps them for
     * Tinker's loading logic.
     */
    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // 如果你不需要bugly的功能，可以删除这行
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * 使用MultiDex来加载dex
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker so that classes held in secondary dex files can
        // already be loaded when the patch loader runs.
        MultiDex.install(base);

        //安装Tinker
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // This delegate is not itself an Application, so callbacks are registered on the real
        // Application it wraps.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
