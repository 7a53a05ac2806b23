package com.i1515.ywchangeclient.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.i1515.ywchangeclient.chatIM.LoginOutActivity;

/**
 * Keeps MyApplication's activity stack up to date: every screen is pushed when it is created and
 * taken off when it finishes, so findActivity and finishActivities reach any open screen. When the
 * chat account logs in on another device, it opens LoginOutActivity.
 */
public class AppHelper {

    private static AppHelper instance;
    private boolean initialized;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    private AppHelper() {
    }

    /**
     * Starts the tracking; a second call changes nothing.
     */
    public synchronized void init(Context context, final MyApplication application) {
        if (initialized) {
            return;
        }
        initialized = true;
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    Intent intent = new Intent(MyApplication.getInstance(), LoginOutActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                application.pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A screen destroyed for a configuration change comes back, so it stays listed.
                // HomeActivity also pushes itself, so a screen may be listed twice.
                if (activity.isFinishing()) {
                    do {
                        application.finishActivity(activity);
                    } while (application.findActivity(activity.getClass()) == activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
