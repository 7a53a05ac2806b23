/*
 * Counts down a fixed duration on a Handler, calling onTick at a steady interval with the time
 * left, and onFinish once the end time has passed. start records an end time and posts the first
 * tick at once. Each handled tick schedules the next one until time runs out. cancel and the tick
 * handler share the cancelled flag and both synchronize on the timer, so once cancel returns no
 * further callback runs.
 */
package com.i1515.ywchangeclient.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器：在设定时长内按固定间隔回调 onTick，时间到后回调 onFinish。
 * 使用者必须实现 onTick(long) 和 onFinish() 方法。
 */
public abstract class CountdownTimer {

    /**
     * 倒计时总时长 (milliseconds)
     */
    private final long millisInFuture;

    /**
     * 回调期间 (milliseconds)
     *
     */
    private final long countDownInterval;

    /**
     * Absolute end time on SystemClock.elapsedRealtime(), set by start; this clock keeps counting
     * during deep sleep, so ticks follow real elapsed time.
     */
    private long stopTimeInFuture;

    /**
     * 为 true 时表示已取消，不再回调。
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture
     *      毫秒调用 {@link #start()} 直到计数 countdown is done and {@link #onFinish()}
     *       被调用
     * @param countDownInterval 间隔调用 {@link #onTick(long)}
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 取消倒计时。
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * 开始倒计时
     */
    public final synchronized CountdownTimer start() {
        cancelled = false;
        // A zero or negative duration skips ticking entirely and calls onFinish synchronously on
        // the caller's thread.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * 回调在每个间隔中。
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG_TICK = 1;

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs the timer
     * and every callback runs on that thread; constructing the timer on a thread without a Looper
     * throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Example with a 1000 ms interval: at 400 ms left, the next tick is posted 400
                    // ms later; millisLeft is then zero or less, so onFinish runs.
                    if (millisLeft < countDownInterval) {
                        sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                    } else {
                        // Example with a 1000 ms interval: if onTick took 1300 ms, delay starts at
                        // -300, the loop adds 1000, and the next tick comes 700 ms later on the
                        // original schedule.
                        long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                        // 回调耗时超过间隔时，跳过已错过的间隔
                        while (delay < 0) delay += countDownInterval;
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        }
    };
}
