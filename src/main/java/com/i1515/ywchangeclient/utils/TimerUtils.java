/*
 * Runs one repeating task at a time on the main thread through a single shared Handler.
 */
package com.i1515.ywchangeclient.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时器：interval 每隔 ms 毫秒回调一次 onTick(n)，n 从 0 起；cancel 停止。
 */
public class TimerUtils {

    public interface OnTickListener {
        void onTick(long n);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void interval(final long ms, final OnTickListener listener) {
        // cancel clears every callback on the shared handler, so starting a new interval stops the
        // old one.
        cancel();
        handler.postDelayed(new Runnable() {
            private long n = 0;

            @Override
            public void run() {
                // Reposting before onTick lets a cancel called inside onTick remove the next run,
                // so the timer stops.
                handler.postDelayed(this, ms);
                listener.onTick(n++);
            }
        }, ms);
    }

    public static void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
