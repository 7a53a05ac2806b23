/*
 * Shows a Toast with the given text. Every public method forwards to toast: showLong and
 * showLongToast use LENGTH_LONG and all the others use LENGTH_SHORT, so the names differ only in
 * duration and none applies a style or icon.
 */
package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread. Each call builds and
     * shows a new Toast, so rapid calls queue one after another instead of replacing each other.
     */
    private static void toast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showHint(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }
}
