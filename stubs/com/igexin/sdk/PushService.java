// Stand-in for GeTui's com.igexin.sdk.PushService: the base of the app's push service (getui.GeTuiPushService),
// which PushManager.initialize starts. The stand-in receives no pushes, so it is a plain started service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
