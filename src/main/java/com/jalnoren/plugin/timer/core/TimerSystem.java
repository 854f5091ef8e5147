/*
 * Runs a once-per-second tick on the main thread. The tick counts seconds spent on use-time pages,
 * shows alarm hints and switches to the rest screen when the allowed use time or the night rest
 * window is reached. start loads the daily, weekday or weekend limits, adds back time carried over
 * from the last session and begins ticking. stop saves the count and the exit second through
 * SpUtil. A rest is recorded as its start second under REST_START and lasts restDuration seconds.
 */
package com.jalnoren.plugin.timer.core;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.plugins.pao.AlarmPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

import java.util.Random;

public class TimerSystem {
    /**
     * Set once a story download has been triggered; nothing in this class clears it.
     */
    public boolean downloadStarted = false;
    /**
     * When set, the next tick on a use-time page forces a rest, and shouldForceRest clears it as
     * it reads it.
     */
    public boolean resetPending = false;
    public boolean restEnabled = true;//是否开启休息界面的开关
    /**
     * During the night window this flag alone decides whether the rest screen is forced; the
     * constructor turns it off for the Talk2kiki build.
     */
    public boolean kikiAllowed = true;//Talk2kiki 工程中为false

    //已使用时间
    private int usedTime;
    //允许使用时长（秒）
    private int useTimeLimit;
    //休息时长（秒）
    private int restDuration;
    //刷牙时间
    private String brushTeethTime;
    //进餐时间
    private String haveMealTime;
    //午休时间
    private String lunchBreakTime;
    /**
     * Raw minute strings from RestTimeHelper, parsed into useTimeLimit and restDuration by
     * loadRestConfig.
     */
    private String useTimeSetting;
    private String restTimeSetting;
    //闹钟状态
    private String alarmState;
    private TickHandler ticker;

    //检测更新的时间
    private int cartoonUpdateTime = -300;


    private static class InstanceHolder {
        private static final TimerSystem instance = new TimerSystem();
    }

    public static TimerSystem getInstance() {
        return InstanceHolder.instance;
    }

    private TimerSystem() {
        // 在60-299秒中随机
        Random random = new Random();
        if (ApkUtil.isTalk2kiki()) {
            kikiAllowed = false;
        }
        // The offset is negative because downloadStoryIfNeeded compares it with usedTime -
        // useTimeLimit, which stays negative until the limit is reached.
        cartoonUpdateTime = -1 * (60 + random.nextInt(240));
        BBLogUtil.e("进休息前" + cartoonUpdateTime + "秒进行推荐故事数据下载");
    }

    private void loadWeekTimeSettings() {
        if (DateUtil.todayIsWeekend()) {
            useTimeSetting = RestTimeHelper.INSTANCE.getWeekendUseTime();
            restTimeSetting = RestTimeHelper.INSTANCE.getWeekendRestTime();
        } else {
            useTimeSetting = RestTimeHelper.INSTANCE.getWeekdayUseTime();
            restTimeSetting = RestTimeHelper.INSTANCE.getWeekdayRestTime();
        }
    }


    private void loadDailyTimeSettings() {
        useTimeSetting = RestTimeHelper.INSTANCE.getDailyUseTime();
        restTimeSetting = RestTimeHelper.INSTANCE.getDailyRestTime();
    }

    public void loadRestConfig() {

        if (RestTimeHelper.INSTANCE.isTSDaily()) {
            loadDailyTimeSettings();
        } else {
            loadWeekTimeSettings();
        }

        // 20 and 5 minutes are the fallbacks passed to str2Int; e.g. a setting of "30" gives a
        // useTimeLimit of 1800.
        int useMinute = IntegerUtil.str2Int(useTimeSetting, 20);
        //转化为秒
        useTimeLimit = 60 * useMinute;

        int restMinute = IntegerUtil.str2Int(restTimeSetting, 5);
        restDuration = 60 * restMinute;

        // Appending seconds lets these equal the HH:mm:ss string from getCurHHmmss, so each alarm
        // matches during only one second of the day.
        brushTeethTime = RestTimeHelper.INSTANCE.getBrushTeethTime() + ":00";
        haveMealTime = RestTimeHelper.INSTANCE.getHaveMealTime() + ":00";
        lunchBreakTime = RestTimeHelper.INSTANCE.getLunchBreakTime() + ":00";
    }

    private class TickHandler extends Handler implements Runnable {

        public TickHandler() {
        }

        public TickHandler(Looper looper) {
            super(looper);
        }

        /**
         * Pending callbacks are removed first, so repeated starts don't stack extra ticks.
         */
        void startTicking() {
            stopTicking();
            post(this);
        }

        void stopTicking() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // The next tick is scheduled before any work, so the early returns below never end the
            // loop.
            postDelayed(this, 1000);
            //下载故事
            downloadStoryIfNeeded();
            // With the rest screen switched off, time is still counted, but alarms and rests are
            // skipped.
            if (!restEnabled) {
                if (ActivityPageUtil.isUseTimeAct()) {
                    usedTime++;
                }
                return;
            }
            // Alarms take precedence: during an alarm second no use time is counted.
            if (isAlarmTime()) {//进行闹钟提醒
                AlarmPao.showHint(alarmState);
            } else {//倒计时
                if (ActivityPageUtil.isUseTimeAct()) {//在指定的页面才开始计时
                    usedTime++;

                    // While a recorded rest is still running, reaching a use-time page goes
                    // straight back to the rest screen and zeroes the count.
                    if (isResting()) {
                        showRestAndReset();
                    } else {
                        // A new rest saves its start second, which isResting then sees for the
                        // next restDuration seconds.
                        if (shouldForceRest()) {
                            RestPao.firstToRest();
                            saveRestStartTime();
                            showRestAndReset();
                        }
                    }

                }
            }
        }
    }

    private void downloadStoryIfNeeded() {
        if (downloadStarted) {
            return;
        }
        if (BBHelper.isDebug()) {
            downloadStarted = true;
            RestPao.downloadStory();
            return;
        }
        BBLogUtil.e("isDownloadStory " + usedTime + " " + useTimeLimit + " " + (usedTime - useTimeLimit) + " " + cartoonUpdateTime);
        //没处于休息阶段，并且达到再次检测更新的时候，检测是否更新本地动画故事推荐数据
        if (!TimerManager.getInstance().isInRestPeriod() &&
                (usedTime - useTimeLimit) >= cartoonUpdateTime) {
            downloadStarted = true;
            RestPao.downloadStory();
        }
    }

    /**
     * 是否在闹钟时间
     */
    public boolean isAlarmTime() {
        // getAlarmState also refreshes the alarmState field that the tick passes to AlarmPao.
        return !"0".equals(getAlarmState());

    }

    /**
     * 切换到休息界面并重置游戏时长
     */
    private void showRestAndReset() {
        usedTime = 0;
        RestPao.showRest();
    }

    /**
     * 重置游戏时长
     */
    public void resetUseTime() {
        //清空游戏时长
        usedTime = 0;
        saveUseTime("0");
    }

    /**
     * 将已使用时长设为允许使用时长
     */
    public void setUsedToLimit() {
        // On the next tick on a use-time page, usedTime passes the limit and meets the used-time
        // test in shouldForceRest.
        usedTime = useTimeLimit;
    }


    /**
     * 设置可用时长为剩余10秒
     */
    public void setUsedNearLimit() {
        // About ten ticks on use-time pages later, the limit is reached.
        usedTime = useTimeLimit - 10;
    }


    public void start() {
        // Config must load before restoreUseTime, because the expiry check there uses
        // restDuration.
        loadRestConfig();
        restoreUseTime();
        if (ticker == null) {
            ticker = new TickHandler(Looper.getMainLooper());
        }
        ticker.startTicking();
    }

    /**
     * 用于重新读取配置
     */
    public void refreshConfig() {
        // Domestic-channel international builds keep the limits from the last load.
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        loadRestConfig();
    }

    /**
     * 退出停止计时
     */
    public void stop() {
        // International builds return here without saving the count or the exit time.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        BBLogUtil.e("TimerSystem stopTime");
        if (ticker != null) {
            ticker.stopTicking();
            // Clearing ticker lets the next start build a new handler, and saving happens only
            // while a ticker exists, so repeated stops write once.
            ticker = null;
            saveUseTime("" + usedTime);
            usedTime = 0;
            saveUseOutTime();
        }
    }

    private void restoreUseTime() {
        //取得保存的游戏时间
        String gameTime = SpUtil.getString("USE_TIME", "0");
        //取得关闭app的时间
        String closeAppTime = SpUtil.getString("USE_OUT_TIME", "0");
        //取得系统时间
        long currentTime = System.currentTimeMillis() / 1000;

        //有保存的游戏时间时，先判断是否需要清空
        if (!"0".equals(gameTime) && !clearUseTimeIfExpired(closeAppTime, currentTime)) {
            //重新将未使用完的游戏时长进行关联
            int restGameTime = IntegerUtil.str2Int(gameTime);
            usedTime += restGameTime;
            BBLogUtil.e("继续游戏时长 = " + usedTime);
            // The stored value is zeroed after being added, so a later restore can't add it a
            // second time.
            saveUseTime("0");
        }
    }

    /**
     * 通过休息间隔时长来检测游戏时长是否需要清空
     */
    public boolean clearUseTimeIfExpired(String time, final long nowSeconds) {
        // The gap allowed before carried-over time is discarded equals one rest period.
        if (isTimeOut(time, nowSeconds, restDuration)) {
            BBLogUtil.e("清空游戏时长");
            saveUseTime("0");
            return true;
        }
        return false;
    }

    private void saveUseTime(String value) {
        SpUtil.putString("USE_TIME", value);
    }

    /**
     * 保存关闭app的时间
     */
    private void saveUseOutTime() {
        //取得系统时间
        long currentTime = System.currentTimeMillis() / 1000;
        String reStr = "" + currentTime;
        SpUtil.putString("USE_OUT_TIME", reStr);
    }

    /**
     * 保存进入休息的时间
     *
     * @return 进入休息的时间（秒）
     */
    private long saveRestStartTime() {
        long startTimestamp = System.currentTimeMillis() / 1000;
        SpUtil.putString("REST_START", startTimestamp + "");
        return startTimestamp;
    }

    /**
     * 和当前的时间做对比，比较此时是否处于休息时间内
     *
     * @return 剩余休息秒数，不在休息中返回-1
     */
    private int getRemainingRestSeconds() {
        String startTimeAsString = SpUtil.getString("REST_START", "0");
        // "0" means no rest has been recorded.
        if ("0".equals(startTimeAsString)) {
            return -1;
        }
        long startTime = Long.parseLong(startTimeAsString);
        long nowTime = System.currentTimeMillis() / 1000;
        long endTime = startTime + restDuration;
        // The end is exclusive: with a start of 1000 and a restDuration of 300, now 1100 gives 200
        // and now 1300 gives -1; a clock set before the start also gives -1.
        if (nowTime >= startTime && nowTime < endTime) {
            return (int) (endTime - nowTime);
        }
        return -1;
    }

    /**
     * 检测距上次记录的时间是否超出允许间隔
     *
     * @param checktime      进入检测的时间
     * @param nowTimeSeconds 当前时间
     * @param okTimeSeconds  允许的间隔时长
     */
    public boolean isTimeOut(String checktime, final long nowTimeSeconds, final int okTimeSeconds) {
        try {
            long time = Long.parseLong(checktime);
            // E.g. a saved 1000 with 300 allowed is still valid at 1300 but expired at 1301; a
            // current time before the saved one, or unparsable input, also counts as expired.
            if (nowTimeSeconds < time || nowTimeSeconds - time > okTimeSeconds) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 剩余的休息时长
     */
    public int getRemainingRestTime() {
        //重新读取配置
        loadRestConfig();
        //获取该剩余多少休息时长
        int remainingTime = getRemainingRestSeconds();
        if (remainingTime >= 0) {
            return remainingTime;
        }
        return -1;
    }

    public String getAlarmState() {
        // The state is reset on each call, so a match lasts only for its one second; if two alarm
        // times coincide, brushing wins over meal and meal over lunch break. The three times come
        // from loadRestConfig.
        alarmState = "0";
        if (RestTimeHelper.INSTANCE.getBabyAlarmSwitch()) {
            String currentTime = DateUtil.getCurHHmmss();
            //1
            if (brushTeethTime.equals(currentTime)) {
                alarmState = "1";
            }
            //2
            else if (haveMealTime.equals(currentTime)) {
                alarmState = "2";
            }
            //3
            else if (lunchBreakTime.equals(currentTime)) {
                alarmState = "3";
            }
        }


        return alarmState;
    }

    /**
     * 是否允许强制休息
     */
    private boolean shouldForceRest() {
        // A pending reset forces one rest no matter how much time has been used.
        if (resetPending) {
            resetPending = false;
            return true;
        }
        // In the night window the used time is ignored.
        if (TimerManager.getInstance().isInRestPeriod()) {
            return kikiAllowed;
        }
        return usedTime - useTimeLimit >= 0;
    }

    /**
     * 是否处于休息中
     */
    private boolean isResting() {
        return getRemainingRestSeconds() >= 0;
    }
}
