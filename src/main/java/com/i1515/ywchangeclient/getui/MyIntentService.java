package com.i1515.ywchangeclient.getui;

import android.content.Context;

import com.i1515.ywchangeclient.utils.LogUtils;
import com.igexin.sdk.GTIntentService;

/**
 * The service the push SDK reports to, registered by HomeActivity: it is told the device's push
 * client id.
 */
public class MyIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.logLongMessageWithTag("GeTui", "clientId=" + clientId);
    }
}
