/*
 * Decides whether the per-second usage timer may run and whether the night rest window is active.
 * startTimerIfEnabled and stopTimer forward to the TimerSystem singleton only when the app
 * variant, the module list and the public enabled flag allow it. TimerSystem in turn calls
 * isInRestPeriod on its ticks. Clock strings become seconds since midnight so the sleep window can
 * be compared as numbers.
 */
package com.jalnoren.plugin.timer.core;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.TimeUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

import java.util.concurrent.TimeUnit;

public class TimerManager {
    /**
     * Callers must set this true, or startTimerIfEnabled and stopTimer never reach TimerSystem.
     */
    public boolean enabled;

    //是否禁止休息
    private boolean restDisabled;

    //线程安全的单例
    private static class InstanceHolder {
        private static final TimerManager instance = new TimerManager();
    }

    public static TimerManager getInstance() {
        return InstanceHolder.instance;
    }



    /**
     * Nothing in this class sets restDisabled back to false, so night rest stays off until the
     * process restarts.
     */
    public void disableRest() {
        restDisabled = true;
    }


    private boolean isTimerBlocked() {
        return ApkUtil.isInternationalApp()
                ||
                !AppModuleManager.get().contain(AppModuleName.Timer);
    }

    public void startTimerIfEnabled() {
        // Only starting is skipped in auto-debug runs; stopTimer has no such check.
        if (BBLogUtil.isAutoDebug()) {
            return;
        }
        if (isTimerBlocked()) {
            return;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        if (!enabled) {
            return;
        }
        TimerSystem.getInstance().start();
    }

    public void stopTimer() {
        if (isTimerBlocked()) {
            return;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        if (!enabled) {
            return;
        }
        TimerSystem.getInstance().stop();
    }

    public boolean isInRestPeriod() {
        return !restDisabled &&
                RestTimeHelper.INSTANCE.getNightRestSwitch()
                && isInSleepTime();
    }

    private boolean isInSleepTime() {
        long wakeUpTimeSeconds = getWakeUpTimeSeconds();
        long sleepTimeSeconds = getSleepTimeSeconds();
        long currentTimeSeconds = getCurrentTimeSeconds();
        // The window wraps past midnight: with wake-up 07:00 (25200) and sleep 21:00 (75600),
        // 22:30 (81000) and 06:00 (21600) are inside, while 12:00 (43200) is not.
        return currentTimeSeconds <= wakeUpTimeSeconds || currentTimeSeconds >= sleepTimeSeconds;
    }

    private long getCurrentTimeSeconds() {
        String currentTime = TimeUtil.getCurrentTime();
        // Drops the first 11 characters, so the time of day must begin at index 11 of the TimeUtil
        // string.
        String currentTime2 = currentTime.substring(11, currentTime.length());
        return parseTimeToSeconds(currentTime2);
    }

    private long getWakeUpTimeSeconds() {
        return parseTimeToSeconds(RestTimeHelper.INSTANCE.getWakeUpTime());
    }

    private long getSleepTimeSeconds() {
        return parseTimeToSeconds(RestTimeHelper.INSTANCE.getSleepTime());
    }

    private long parseTimeToSeconds(String time) {
        try {
            // A value with no colon is read as whole hours, e.g. "7" gives 25200.
            if (!time.contains(":")) {
                return TimeUnit.HOURS.toSeconds(IntegerUtil.str2Int(time));
            }
            String[] split = time.split(":");

            // Midnight becomes 86400 rather than 0, so a sleep time of 00:00 falls after every
            // other time of day.
            if (split.length >= 2 && split[0].equals("00") && split[1].equals("00")) {
                //00:00 按 24:00 处理
                split[0] = "24";
            }

            //小时
            long hourSeconds = TimeUnit.HOURS.toSeconds(IntegerUtil.str2Int(split[0]));
            long minutesSeconds = 0;
            if (split.length >= 2) {
                //分钟
                minutesSeconds = TimeUnit.MINUTES.toSeconds(IntegerUtil.str2Int(split[1]));
            }

            // E.g. "21:30" gives 75600 + 1800 = 77400; a third field adds plain seconds.
            long total = hourSeconds + minutesSeconds;
            if (split.length >= 3) {
                //秒
                long second = IntegerUtil.str2Int(split[2]);
                total += second;
            }
            return total;
        } catch (Exception e) {
            // Any failure, such as a null string, yields 0, which isInSleepTime treats as the
            // start of the day.
            return 0;
        }
    }
}
