/*
 * Reports the open-app flow in two ways. trackEvent sends a single key-value pair under event
 * ZMT012. buildOpenAppBeans returns a fixed set of AnalysisBean records for the caller. Those
 * beans cover statuses "1" to "4" under two API tags, and each pairs its status with the matching
 * OpenAppStatusIds entry and carries the app key in str2.
 */
package com.jalnoren.plugin.webview.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导流APP打点
 */
public class OpenAppReporter {

    // API标签常量
    private static final String API_TAG_1 = "1";
    private static final String API_TAG_3 = "3";

    // 状态常量
    private static final String STATUS_1 = "1";
    private static final String STATUS_2 = "2";
    private static final String STATUS_3 = "3";
    private static final String STATUS_4 = "4";

    /**
     * 以键值对记录 ZMT012 统计事件，任一参数为空时不记录
     *
     * @param name  键
     * @param value 值
     */
    public static void trackEvent(String name, String value) {
        // TextUtils.isEmpty rejects both null and "", so in either case nothing is sent. When the
        // event is sent, its map holds exactly one entry.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(name, value);
        AiolosAnalytics.get().startTrack(AnalyticsEventIds.OpenAppEventIds.TRACK_EVENT_ID, map);
    }

    /**
     * 构建导流APP通用日志简易版
     *
     * @param openAppBean 导流APP实体类
     */
    public static List<AnalysisBean> buildOpenAppBeans(OpenAppBean openAppBean) {
        // The list is created outside the try so that a failure still returns a list. Nothing is
        // added until every bean is built, so an exception returns an empty list; a null
        // openAppBean is one such case, because appKey is then read from null.
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = STATUS_1;
            analysisBean.apiTag = API_TAG_1;
            analysisBean.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_1_ID;
            analysisBean.str2 = openAppBean.appKey;
            // Only status and str1 are reassigned on each clone; every other field comes from what
            // analysisBean.clone() returns. Each clone is taken after the base fields have been
            // set.
            AnalysisBean clone1 = analysisBean.clone();
            clone1.status = STATUS_2;
            clone1.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_2_ID;
            AnalysisBean clone2 = analysisBean.clone();
            clone2.status = STATUS_3;
            clone2.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_3_ID;
            AnalysisBean clone3 = analysisBean.clone();
            clone3.status = STATUS_4;
            clone3.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_4_ID;
            // A second base bean repeats the same four statuses, str1 IDs and app key. Its apiTag
            // is "3" instead of "1".
            AnalysisBean analysisBean2 = new AnalysisBean();
            analysisBean2.status = STATUS_1;
            analysisBean2.apiTag = API_TAG_3;
            analysisBean2.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_1_ID;
            analysisBean2.str2 = openAppBean.appKey;
            AnalysisBean clone4 = analysisBean2.clone();
            clone4.status = STATUS_2;
            clone4.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_2_ID;
            AnalysisBean clone5 = analysisBean2.clone();
            clone5.status = STATUS_3;
            clone5.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_3_ID;
            AnalysisBean clone6 = analysisBean2.clone();
            clone6.status = STATUS_4;
            clone6.str1 = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_4_ID;
            // The list holds eight beans in this order: tag "1" with statuses 1 to 4, then tag "3"
            // with statuses 1 to 4. For appKey "k", the first entry has status "1", apiTag "1",
            // str1 OPEN_APP_STATUS_1_ID and str2 "k".
            analysisBeans.add(analysisBean);
            analysisBeans.add(clone1);
            analysisBeans.add(clone2);
            analysisBeans.add(clone3);
            analysisBeans.add(analysisBean2);
            analysisBeans.add(clone4);
            analysisBeans.add(clone5);
            analysisBeans.add(clone6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }
}
