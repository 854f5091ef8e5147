/*
 * A singleton that decides foreground by delegating to the process helper. It reports false until
 * that helper's init has run and an activity has started.
 */
package com.ralbetec.jalnoren.base.manager;

/**
 * App 是否在前台：App 只有一个界面进程，与 {@link ProcessForegroundHelper} 同一判断
 */
public class AppForegroundHelper {

    private static final AppForegroundHelper INSTANCE = new AppForegroundHelper();

    public static AppForegroundHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAppOnForeground() {
        return ProcessForegroundHelper.getInstance().isProcessOnForeground();
    }
}
