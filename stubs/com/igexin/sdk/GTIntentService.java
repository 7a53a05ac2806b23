// Stand-in for GeTui's com.igexin.sdk.GTIntentService: the base of the app's message service (getui.MyIntentService),
// registered with PushManager.registerPushIntentService. PushManager starts it with the client id it made; the
// service hands that id to onReceiveClientId. Subclasses override the hooks they need.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class GTIntentService extends Service {

    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientId";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        return START_NOT_STICKY;
    }

    /** The client id this device got from PushManager.initialize. */
    public void onReceiveClientId(Context context, String clientId) {
    }
}
