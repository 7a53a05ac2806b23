// Stand-in for iFlytek's analytics com.iflytek.sunflower.FlowerCollector (not served; it reports to iFlytek's
// servers): the events the app records go nowhere. Only the members the app calls.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
