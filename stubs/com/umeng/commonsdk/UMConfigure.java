// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (com.umeng.umsdk:common): the served AAR's classes fail the
// JVM's bytecode verifier (VerifyError, no stack map frames), and its statistics go to Umeng's servers. init keeps the
// settings it is given and reports nothing. Only the members the app calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private static Context context;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static boolean initialized;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.context = context.getApplicationContext();
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }
}
