// Stand-in for Xiaoneng's cn.xiaoneng.xpush.XPush: keeps the screen a chat notification would open. The stand-in
// receives no pushes, so it posts no notification. Only the members the app calls.
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {

    private static Class<?> clickTarget;

    public static void setNotificationClickToActivity(Context context, Class<?> activityClass) {
        clickTarget = activityClass;
    }
}
