// Stand-in for GeTui's com.igexin.sdk.PushManager (GeTui is not served; it is a push service with its own servers).
// initialize makes this device's client id and starts the given push service; registerPushIntentService starts the
// given GTIntentService with that client id; unBindAlias answers whether the request could go out (after
// initialize). No alias is ever bound here and no pushes arrive. Only the members the app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<? extends Service> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        if (userServiceClass != null) {
            context.startService(new Intent(context, userServiceClass));
        }
        sendClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends Service> intentServiceClass) {
        intentService = intentServiceClass;
        sendClientId(context);
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        return clientId != null;
    }

    private void sendClientId(Context context) {
        if (clientId != null && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
