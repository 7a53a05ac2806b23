// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (com.umeng.umsdk:common): the served AAR's classes fail the
// JVM's bytecode verifier (VerifyError, no stack map frames), and its statistics go to Umeng's servers. init reports
// nothing. Only the members the app calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
