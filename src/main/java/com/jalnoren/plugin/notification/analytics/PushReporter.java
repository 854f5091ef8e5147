/*
 * Both methods record one SelfPush event, with the second argument as its value: "click" for taps,
 * or the status string passed in.
 */
package com.jalnoren.plugin.notification.analytics;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * 本地推送的统计：通知是否显示成功、是否被点击
 */
public class PushReporter {

    private static final String EVENT_SELF_PUSH = "SelfPush";

    public static void reportClick() {
        AiolosAnalytics.get().recordEvent(EVENT_SELF_PUSH, "click");
    }

    /**
     * @param status success / fail
     */
    public static void reportStatus(String status) {
        AiolosAnalytics.get().recordEvent(EVENT_SELF_PUSH, status);
    }
}
