/*
 * Adds up foreground seconds per day in LocalStore. onForeground stamps the start time, and
 * onBackground adds the elapsed seconds under today's key.
 */
package com.jalnoren.aiolos.appinfo;

import com.jalnoren.aiolos.util.DateUtil2;
import com.jalnoren.aiolos.util.LocalStore;
import com.jalnoren.aiolos.util.TimeUtils;

/**
 * 描述：统计应用每天在前台的秒数
 */
public class AppInfoCollector {

    private static final AppInfoCollector INSTANCE = new AppInfoCollector();

    private long foregroundAt = TimeUtils.getCurrentTimeSeconds();

    public static AppInfoCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void onForeground() {
        foregroundAt = TimeUtils.getCurrentTimeSeconds();
    }

    public synchronized void onBackground() {
        long now = TimeUtils.getCurrentTimeSeconds();
        // All elapsed time goes to the day on which onBackground runs, and a negative gap adds 0.
        // Example: foreground at 100 and background at 160 adds 60 seconds.
        LocalStore.putLong(useKey(), getTodayUseSeconds() + Math.max(0, now - foregroundAt));
        // Resetting the stamp keeps a second onBackground without onForeground from counting the
        // same span twice.
        foregroundAt = now;
    }

    public long getTodayUseSeconds() {
        return LocalStore.getLong(useKey(), 0L);
    }

    private static String useKey() {
        return "aiolos_use_" + DateUtil2.today();
    }
}
