/*
 * A countdown driven by a Runnable that reposts itself on a main-thread Handler. Each tick
 * recomputes time from uptimeMillis, so late messages don't make it drift. Nothing runs until
 * start is called; stop pauses without clearing the listener, and destory also drops it.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：从 maxCountTime 开始每个周期（默认 1 秒）回调一次剩余时间，到 0 时回调 onFinish；
 * 在主线程的消息队列上计时
 */
public class CountTimeHelp {

    public interface OnCountListener {
        /**
         * @param remaining 剩余毫秒
         * @param total     总毫秒
         * @param passed    已过毫秒
         * @param seconds   剩余秒数（向上取整）
         */
        void onCount(long remaining, long total, long passed, float seconds);

        void onFinish();
    }

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread, whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long maxCountTime;
    private long period = 1000L;
    private long startTime;
    private boolean running;
    private OnCountListener onCountListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends any tick that still runs after running was cleared.
            if (!running) {
                return;
            }
            long passed = SystemClock.uptimeMillis() - startTime;
            long remaining = Math.max(0, maxCountTime - passed);
            // A maxCountTime of 0 or less finishes on the very first tick, with no onCount call.
            if (remaining <= 0) {
                running = false;
                if (onCountListener != null) {
                    onCountListener.onFinish();
                }
                return;
            }
            if (onCountListener != null) {
                onCountListener.onCount(remaining, maxCountTime, passed, (float) Math.ceil(remaining / 1000.0));
            }
            // The wait is capped by the remaining time: with 3000 ms and a period of 1000, onCount
            // reports 3, 2 and 1 seconds, and onFinish comes at about 3000 ms.
            handler.postDelayed(this, Math.min(period, remaining));
        }
    };

    private CountTimeHelp(long maxCountTime) {
        this.maxCountTime = maxCountTime;
    }

    public static CountTimeHelp newCountDownHelp(long maxCountTime) {
        return new CountTimeHelp(maxCountTime);
    }

    public long getMaxCountTime() {
        return maxCountTime;
    }

    public void setMaxCountTime(long maxCountTime) {
        this.maxCountTime = maxCountTime;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public OnCountListener getOnCountListener() {
        return onCountListener;
    }

    public void setOnCountListener(OnCountListener onCountListener) {
        this.onCountListener = onCountListener;
    }

    /**
     * 从头开始计时（正在计时的会重新开始）
     */
    public void start() {
        // Removing the pending tick first keeps two chains of ticks from running after a restart.
        handler.removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void destory() {
        stop();
        onCountListener = null;
    }
}
