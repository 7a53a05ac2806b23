/*
 * Splits long strings across several error-log entries of at most chunkSize characters, so text
 * past the platform's per-entry limit is not lost. Each piece's tag ends in ___ plus its index, so
 * the pieces can be read back in order. Both methods run the same loop and obey the shared enabled
 * and chunkSize fields.
 */
package com.i1515.ywchangeclient.utils;

import android.util.Log;

/**
 * 包含一些对Log类的封装
 */
public class LogUtils {

    /**
     * When false, both methods return before touching the message.
     */
    private static boolean enabled = true;
    private static int chunkSize = 2000;

    /**
     * 对Log.e的封装，用于输出长字符串
     *
     * @param message
     */
    public static void logLongMessage(String message) {
        if (!enabled) {
            return;
        }
        int length = message.length();
        int currentIndex = 0;
        int nextIndex = chunkSize;
        // At most 100 chunks are emitted. For example, 4500 chars with chunkSize 2000 logs
        // [0,2000), then [2000,4000), then [4000,4500) and breaks; a length equal to chunkSize
        // goes out whole as chunk 0.
        for (int i = 0; i < 100; i++) {
            if (length > nextIndex) {
                String sendString = message.substring(currentIndex, nextIndex);
                Log.e("shitou___" + i, sendString);
                currentIndex = nextIndex;
                nextIndex = nextIndex + chunkSize;
            } else {
                String lastString = message.substring(currentIndex, length);
                Log.e("shitou___" + i, lastString);
                break;
            }
        }

    }

    /**
     * 对Log.e的封装，用于输出长字符串
     *
     * @param tag
     * @param message
     */
    public static void logLongMessageWithTag(String tag, String message) {
        if (!enabled) {
            return;
        }
        //防止空指针异常
        if (message == null) {
            return;
        }
        int length = message.length();
        int currentIndex = 0;
        int nextIndex = chunkSize;
        for (int i = 0; i < 100; i++) {
            if (length > nextIndex) {
                String sendString = message.substring(currentIndex, nextIndex);
                Log.e(tag + "___" + i, sendString);
                currentIndex = nextIndex;
                nextIndex = nextIndex + chunkSize;
            } else {
                String lastString = message.substring(currentIndex, length);
                Log.e(tag + "___" + i, lastString);
                break;
            }
        }

    }


}
