// Stand-in for iFlytek's analytics com.iflytek.sunflower.FlowerCollector (not served; it reports to iFlytek's
// servers): counts the events the app records, in memory. Only the members the app calls.
package com.iflytek.sunflower;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FlowerCollector {

    private static final Map<String, Integer> EVENTS = new HashMap<String, Integer>();

    public static void onEvent(Context context, String eventId) {
        synchronized (EVENTS) {
            Integer count = EVENTS.get(eventId);
            EVENTS.put(eventId, count == null ? 1 : count + 1);
        }
    }
}
