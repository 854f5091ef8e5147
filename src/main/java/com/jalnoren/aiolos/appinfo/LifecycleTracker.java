/*
 * Tracks visible activities by name to detect when the app moves between foreground and
 * background, and passes those transitions to the account store and the reporters. resumeTime and
 * stopTime, in seconds, are shared across calls: onStop stamps stopTime once the last activity
 * stops and reports the foreground span, and onResume then measures the background span from it.
 * onStart records whether the list was empty, which onResume needs to tell a return from
 * background apart from an ordinary resume.
 */
package com.jalnoren.aiolos.appinfo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.util.DeviceHelper;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.TimeUtils;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.interfaces.ReportCallback;

import java.util.ArrayList;
import java.util.List;

public class LifecycleTracker {
    private static final LifecycleTracker instance = new LifecycleTracker();
    private long resumeTime;
    private long stopTime;
    private boolean background;
    /**
     * Static and shared by every caller; a name is stored at most once, so two live activities
     * with the same name count as one.
     */
    private static final List<String> activities = new ArrayList<>();

    private LifecycleTracker() {

    }

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static synchronized LifecycleTracker getInstance() {
        return instance;
    }


    private boolean getBackground() {
        return background;
    }

    private boolean hasActivities() {
        return activities != null && activities.size() > 0;
    }

    /**
     * 标记恢复时间
     */
    public void markResumeTime() {
        // Gives the first foreground span its start; until this or a return from background runs,
        // resumeTime is 0.
        resumeTime = TimeUtils.getCurrentTimeSeconds();
    }

    /**
     * onStart的生命周期
     *
     * @param name 活动名称
     */
    public void onStart(String name) {
        // Evaluated before the add, so it is true only when no activity was tracked, such as the
        // first start or a start after every activity stopped.
        background = activities.size() == 0;

        if (!TextUtils.isEmpty(name) && !activities.contains(name)) {
            Logger.debug("【生命周期】:addAct =" + name);
            activities.add(name);
        }
        Logger.debug("【生命周期】:onStart = " + getActivityCount());
    }


    /**
     * onStop的生命周期
     *
     * @param name 活动名称
     */
    public void onStop(String name) {
        if (!TextUtils.isEmpty(name) && activities.contains(name)) {

            Logger.debug("【生命周期】:removeAct =" + name);
            activities.remove(name);
        }
        Logger.debug("【生命周期】:onStop = " + getActivityCount());
        // Background handling runs only when this stop emptied the list.
        if (hasActivities()) return;
        AccountLogic.getInstance().saveAccount();
        FlowReporter.getInstance().onBackground();

        stopTime = TimeUtils.getCurrentTimeSeconds();

        // Foreground span: resumed at 100 and stopped at 160 gives 60.
        long duration = stopTime - resumeTime;
        Logger.debug("【生命周期】:挂载后台");
        Logger.debug("【生命周期】:在前台时长:" + duration);
        AppInfoCollector.getInstance().onBackground();
        ParentReporter.getInstance().onBackground();
        ReportManager.getInstance().onBackground(duration);
        EventReporter.getInstance().onBackground(duration);
    }

    /**
     * 退出App时的操作处理
     *
     * @param listener 退出监听
     */
    public void onExit(IOnExitListener listener) {
        //立刻保存至文件
        AccountLogic.getInstance().flushAccount();
        FlowReporter.getInstance().onExit();

        stopTime = TimeUtils.getCurrentTimeSeconds();
        long totalDuration = stopTime - resumeTime;
        // notifyExit runs once for each reporter result, both times with the same listener.
        ReportManager.getInstance().onExit(totalDuration, new ReportCallback() {
            @Override
            public void onResult(String activeCallback) {
                AiolosApp.getInstance().notifyExit(listener, activeCallback);
            }
        });
        EventReporter.getInstance().onExit(totalDuration, new ReportCallback() {
            @Override
            public void onResult(String eventCallback) {
                AiolosApp.getInstance().notifyExit(listener, eventCallback);
            }
        });
    }

    /**
     * onDestroy的生命周期
     *
     * @param name 活动名称
     */
    public void onDestroy(String name) {
        // Removes the name without the background handling that onStop performs.
        if (!TextUtils.isEmpty(name) && activities.contains(name)) {

            Logger.debug("【生命周期】:removeAct =" + name);
            activities.remove(name);
        }
        Logger.debug("【生命周期】:onDestroy = " + getActivityCount());
    }

    /**
     * 介入回到前台之前的处理逻辑
     *
     * @param name 活动名称
     */
    public void onResume(String name) {
        if (!TextUtils.isEmpty(name) && !activities.contains(name)) {
            Logger.debug("【生命周期】:addAct =" + name);
            activities.add(name);
        }
        Logger.debug("【生命周期】:onResume = " + getActivityCount());
        // The span check is positive only after onStop stamped stopTime later than resumeTime;
        // because this branch resets stopTime to 0, another resume without a new stop takes the
        // else path.
        if (getBackgroundDuration() > 0 && getBackground()) {
            resumeTime = TimeUtils.getCurrentTimeSeconds();

            // Background span: stopped at 160 and resumed at 400 gives 240.
            long duration = resumeTime - stopTime;
            Logger.debug("【生命周期】:返回前台");
            Logger.debug("【生命周期】:在后台时长:" + duration);

            boolean restart = false;
            stopTime = 0;
            // 后台停留超过阈值时重新开始会话
            if (duration > DeviceHelper.getSessionTimeout()) {
                // If getSessionTimeout returned 30, a 240-second span ends the old session and
                // starts a new one, and restart tells the reporters so.
                AiolosApp.getInstance().endSession();
                DeviceHelper.sessionState = -1;
                AiolosApp.getInstance().startSession();

                restart = true;
            }
            AppInfoCollector.getInstance().onForeground();
            EventManager.getInstance().updateEventDurations(duration);
            ParentReporter.getInstance().onForeground();

            EventReporter.getInstance().onAppState(restart, duration);
            ReportManager.getInstance().onForeground(restart, duration);
        } else {
            // Reached on first launch and on any resume that does not follow a recorded background
            // stop.
            EventReporter.getInstance().onAppStart();
        }
    }

    /**
     * 获得最近一次在前台的时长
     *
     * @return 小于等于0 表示尚未进入过后台
     */
    private long getBackgroundDuration() {
        return stopTime - resumeTime;
    }

    /**
     * 获取活动的个数
     *
     * @return 返回活动的个数
     */
    private int getActivityCount() {
        return activities == null ? 0 : activities.size();
    }
}
