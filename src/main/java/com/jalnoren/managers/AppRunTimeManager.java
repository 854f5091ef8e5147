/*
 * Time is split into segments. The lifecycle calls open and close a segment. closeSegment credits
 * a finished segment to both the per-record total and today's stored total, and the getters add
 * any still-open segment on top. A segment counts only while a record is active and the app is in
 * the foreground. Every method is synchronized, so callers on different threads see one state.
 */
package com.jalnoren.managers;

import android.os.SystemClock;

import com.jalnoren.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 游戏运行时间（广告模块用）：从 startToRecordAppRunTime 到 stopToRecordAppRunTime，只计应用在前台的时间；
 * 单位为秒，当天的累计保存在本地
 */
public class AppRunTimeManager {

    private static final String DAY_KEY_PREFIX = "APP_RUN_TIME_";

    private static final AppRunTimeManager INSTANCE = new AppRunTimeManager();

    private String sign;

    private boolean foreground;

    private long segmentStart;

    /**
     * 本次记录已计入的毫秒数（不含正在进行的一段）
     */
    private long recordedMillis;

    public static AppRunTimeManager get() {
        return INSTANCE;
    }

    /**
     * 首页创建：应用在前台
     */
    public synchronized void onCreate() {
        onForeground();
    }

    public synchronized void onForeground() {
        if (!foreground) {
            foreground = true;
            segmentStart = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onBackground() {
        // Closing before clearing foreground is required. openSegmentMillis counts only while
        // foreground is true, so the reverse order would drop the segment.
        closeSegment();
        foreground = false;
    }

    public synchronized void onExit() {
        onBackground();
    }

    /**
     * 开始记录，sign 为发起方的标识；已在记录时重新开始
     */
    public synchronized void startToRecordAppRunTime(String sign) {
        // Closing first credits the time under the previous sign to today's total before
        // recordedMillis is reset to zero.
        closeSegment();
        this.sign = sign;
        recordedMillis = 0;
        segmentStart = SystemClock.elapsedRealtime();
    }

    public synchronized void stopToRecordAppRunTime() {
        closeSegment();
        sign = null;
    }

    /**
     * 本次记录的运行秒数
     */
    public synchronized long getSingleRunTime() {
        // Example: 90 s already closed plus 30 s still open gives (90000 + 30000) / 1000 = 120.
        return (recordedMillis + openSegmentMillis()) / 1000;
    }

    /**
     * 今天累计的运行秒数
     */
    public synchronized long getSingleDayRunTime() {
        return (SpUtil.getLong(todayKey(), 0L) + openSegmentMillis()) / 1000;
    }

    private long openSegmentMillis() {
        // Today's total grows only while a record is active. Time in the foreground with no sign
        // set is never stored.
        return sign != null && foreground ? SystemClock.elapsedRealtime() - segmentStart : 0;
    }

    private void closeSegment() {
        long millis = openSegmentMillis();
        if (millis > 0) {
            recordedMillis += millis;
            // The date key is read at close time, so a segment crossing midnight is credited
            // entirely to the new day.
            SpUtil.putLong(todayKey(), SpUtil.getLong(todayKey(), 0L) + millis);
        }
        segmentStart = SystemClock.elapsedRealtime();
    }

    private static String todayKey() {
        return DAY_KEY_PREFIX + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
