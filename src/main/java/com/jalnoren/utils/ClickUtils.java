/*
 * Keeps one record of the last click, shared by all views under the class lock.
 */
package com.jalnoren.utils;

import android.view.View;

/**
 * 防止同一个控件被快速连续点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500L;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * @return true 表示与上次点击同一控件的间隔太短，本次点击应忽略
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        int id = view == null ? 0 : System.identityHashCode(view);
        boolean fast = id == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastViewId = id;
        // The time is updated even for ignored clicks, so clicks at 0, 300 and 700 ms on one view
        // give false, true, true.
        lastClickTime = now;
        return fast;
    }
}
