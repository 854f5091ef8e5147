/*
 * Counts this process's started activities through lifecycle callbacks that init registers once. A
 * count above zero means the process is in the foreground. Only the start and stop callbacks
 * change the count; the others are empty.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 以当前进程中已启动（start 未 stop）的 Activity 个数判断进程是否在前台
 */
public class ProcessForegroundHelper implements Application.ActivityLifecycleCallbacks {

    private static final ProcessForegroundHelper INSTANCE = new ProcessForegroundHelper();

    private Application application;

    private int startedCount;

    public static ProcessForegroundHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 注册一次生命周期回调，重复调用无效
     */
    public synchronized void init(Application app) {
        // The first non-null application is kept. Later calls and null are ignored, so the
        // callbacks are never registered twice.
        if (application != null || app == null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public boolean isProcessOnForeground() {
        // Switching from activity A to B runs B's onStart before A's onStop, so the count goes 1,
        // 2, 1 and does not read zero in between.
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is floored at zero, so a stop without a matching start, such as an activity
        // started before init, cannot push it negative.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
