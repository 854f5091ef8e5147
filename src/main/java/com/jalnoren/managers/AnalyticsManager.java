/*
 * Sends launch-time events to AiolosAnalytics. The privacy-agreement event records an exposure,
 * then agree or disagree, all under one event name. app_launch is a timed event, so its start and
 * end calls must come as a pair.
 */
package com.jalnoren.managers;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * 启动流程的统计：隐私协议的曝光与选择，启动到进入首页的耗时
 */
public class AnalyticsManager {

    private static final String PRIVACY_AGREEMENT = "privacy_agreement";

    private static final String APP_LAUNCH = "app_launch";

    /**
     * 隐私协议弹出
     */
    public static void sendPrivateExploreEvent() {
        AiolosAnalytics.get().recordEvent(PRIVACY_AGREEMENT, "exposure");
    }

    /**
     * 隐私协议：同意或不同意
     */
    public static void sendPrivateClickEvent(boolean agree) {
        AiolosAnalytics.get().recordEvent(PRIVACY_AGREEMENT, agree ? "agree" : "disagree");
    }

    /**
     * 应用启动，开始计时
     */
    public static void startLaunch() {
        // intoWelcomeScenes ends this timer, so it must be called after this one for the launch
        // duration to be measured.
        AiolosAnalytics.get().startEvent(APP_LAUNCH);
    }

    /**
     * 进入首页，启动计时结束
     */
    public static void intoWelcomeScenes() {
        AiolosAnalytics.get().endEvent(APP_LAUNCH);
    }
}
