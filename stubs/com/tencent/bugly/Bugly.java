// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly (com.tencent.bugly:crashreport_upgrade): the real one reports
// crashes to Bugly's servers and loads a native crash handler. init reports nothing. Only the members the app calls.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
