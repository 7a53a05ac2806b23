// Stand-in for Vitamio's io.vov.vitamio.utils.Log: writes to the Android log. Only the members the app calls.
package io.vov.vitamio.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
