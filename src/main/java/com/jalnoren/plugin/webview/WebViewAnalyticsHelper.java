/*
 * Sends analytics events for the web view, a one-off style event and a timed page-stay event,
 * through a single lazily created instance.
 */
package com.jalnoren.plugin.webview;

import android.Manifest;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

/**
 * Description：WebView埋点辅助类 <br>
 */
public class WebViewAnalyticsHelper {
    private static WebViewAnalyticsHelper instance;


    private WebViewAnalyticsHelper() {
    }

    public static WebViewAnalyticsHelper getInstance() {
        if (null == instance) {
            synchronized (WebViewAnalyticsHelper.class) {
                // The null check is repeated inside the lock so that two threads passing the first
                // check together still create only one instance.
                if (null == instance) {
                    instance = new WebViewAnalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 播小单推荐模块落地页Style埋点
     */
    public void recordBoxStyleEvent() {
        // The event fires only when storage write permission is granted and the box_style
        // preference is "1"; an unset preference counts as "1".
        if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && TextUtils.equals("1", SpUtil.getString("box_style", "1"))) {
            AiolosAnalytics.get().recordEvent("8229e519-34d7-45cb-beb9-a0852afcc3f1");
        }
    }

    /**
     * 统计播小单页面停留时长事件
     *
     * @param isOnResume true 开始计时，false 结束计时
     */
    public void trackPlayEvent(boolean isOnResume) {
        // Start and end use the same event ID, so the calls must come in pairs, with resume
        // starting the timer and pause ending it.
        if (isOnResume) {
            AiolosAnalytics.get().startEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        } else {
            AiolosAnalytics.get().endEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        }
    }
}
