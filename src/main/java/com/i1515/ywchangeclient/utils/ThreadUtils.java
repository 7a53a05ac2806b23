/*
 * True off the main thread, including on threads without a Looper.
 */
package com.i1515.ywchangeclient.utils;

import android.os.Looper;

/**
 * 线程
 */
public class ThreadUtils {

    public static boolean isBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
