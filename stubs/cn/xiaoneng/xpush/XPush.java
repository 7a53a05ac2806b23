// Stand-in for Xiaoneng's cn.xiaoneng.xpush.XPush. The stand-in receives no pushes, so it posts no notification and
// keeps no screen for one to open. Only the members the app calls.
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {

    public static void setNotificationClickToActivity(Context context, Class<?> activityClass) {
    }
}
