/*
 * Throttles clicks with one static timestamp shared by all callers; every call resets it, even a
 * denied one, so taps at 0, 1000 and 2500 ms allow only the first.
 */
package com.i1515.ywchangeclient.utils;

public class ClickThrottle {

    private static final int INTERVAL_MS = 2000; // 点击间隔时间，这里设置为2000毫秒
    private static long lastClickTime = 0;

    /**
     * 判断是否可以进行点击操作
     * @return true 表示可以进行点击操作，false 表示点击过于频繁，不进行操作
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean allowed = currentTime - lastClickTime >= INTERVAL_MS;
        lastClickTime = currentTime;
        return allowed;
    }
}
