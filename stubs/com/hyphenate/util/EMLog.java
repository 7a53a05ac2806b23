// Stand-in for Hyphenate chat's com.hyphenate.util.EMLog: writes to the Android log. Only the members the app calls.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
