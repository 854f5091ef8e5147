/*
 * Static helpers that turn exit-screen events into analytics calls. Show and click events share
 * the SHOW and CLICK names: the second field tells an ad from an app description, and the third
 * carries the ad id or app key. recordSuperAppClick is recordSuperAppAction under another name.
 * The four create*AnalysisList methods all build the same list through OpenAppReporter, whatever
 * the media type.
 */
package com.jalnoren.plugin.shutdown.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.shutdown.ad.ShutdownAdHelper;
import com.jalnoren.plugin.webview.analytics.OpenAppReporter;

import java.util.List;

/**
 * 退屏统计：展示、点击、关闭与退出，以及打开的应用下载、安装各步骤的统计
 */
public class ShutdownAnalytics {

    private static final String SHOW = "退屏-展示";
    private static final String CLICK = "退屏-点击";
    private static final String SUPER_APP = "退屏-超级APP";

    public static void recordAdShow(ADMediaBean mediaBean) {
        // Ads are keyed by ad id and media by app key, so one event name covers both kinds.
        AiolosAnalytics.get().recordEvent(SHOW, "广告", mediaBean.getAdID());
    }

    public static void recordMediaShow(ADMediaBean mediaBean, OpenAppBean openAppBean) {
        AiolosAnalytics.get().recordEvent(SHOW, openAppBean.describe, mediaBean.getAppKey());
    }

    public static void recordAdClick(ADMediaBean mediaBean) {
        AiolosAnalytics.get().recordEvent(CLICK, "广告", mediaBean.getAdID());
    }

    public static void recordSuperAppAction(ADMediaBean mediaBean, String action) {
        AiolosAnalytics.get().recordEvent(SUPER_APP, action, mediaBean.getAppKey());
    }

    public static void recordSuperAppClick(ADMediaBean mediaBean, String eventName) {
        recordSuperAppAction(mediaBean, eventName);
    }

    /**
     * Close and exit events carry only their names.
     */
    public static void recordCloseClick() {
        AiolosAnalytics.get().recordEvent("退屏-关闭");
    }

    public static void recordExitClick() {
        AiolosAnalytics.get().recordEvent("退屏-退出");
    }

    public static void recordOpenApp(ADMediaBean mediaBean, OpenAppBean openAppBean) {
        ShutdownAdHelper.reportOpenAppEvent("退屏-打开APP", openAppBean);
    }

    public static List<AnalysisBean> createAppKeyAnalysisList(OpenAppBean openAppBean) {
        return OpenAppReporter.buildOpenAppBeans(openAppBean);
    }

    public static List<AnalysisBean> createAdAnalysisList(OpenAppBean openAppBean) {
        return OpenAppReporter.buildOpenAppBeans(openAppBean);
    }

    public static List<AnalysisBean> createSpecialMediaAnalysisList(OpenAppBean openAppBean) {
        return OpenAppReporter.buildOpenAppBeans(openAppBean);
    }

    public static List<AnalysisBean> createSelfAdAnalysisList(OpenAppBean openAppBean) {
        return OpenAppReporter.buildOpenAppBeans(openAppBean);
    }
}
