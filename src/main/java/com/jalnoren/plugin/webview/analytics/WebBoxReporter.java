/*
 * Reports the web box flow to three sinks: AiolosAnalytics events for exposure, click and the
 * ZMT004 track; Umeng events for show and click; and a list of AnalysisBean records returned to
 * the caller. Each of the five sending methods returns early when ApkUtil.isInternationalApp() is
 * true. Most of them also require a non-null bean with non-empty describe and appKey.
 * normalizeDescribe folds any description containing "专题" into that single word, both for Umeng
 * and for bean str2.
 */
package com.jalnoren.plugin.webview.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页导流盒子打点
 */
public class WebBoxReporter {

    // API标签常量
    private static final String API_TAG_2 = "2";
    private static final String API_TAG_3 = "3";

    // 状态常量
    private static final String STATUS_1 = "1";
    private static final String STATUS_2 = "2";
    private static final String STATUS_3 = "3";
    private static final String STATUS_4 = "4";

    /**
     * 网页导流盒子曝光埋点，参数为盒子描述与appKey
     *
     * @param webMoreBean 网页导流盒子实体类
     */
    public static void reportBoxExposure(OpenAppBean webMoreBean) {
        // International builds skip the event before any check on the bean.
        if (ApkUtil.isInternationalApp()) {
            return;
        }

        // The guard tests the raw describe field, but the value sent comes from
        // getWebBoxDescribe(); appKey is passed as the third argument.
        if (webMoreBean != null && !TextUtils.isEmpty(webMoreBean.describe) && !TextUtils.isEmpty(webMoreBean.appKey)) {
            AiolosAnalytics.get().recordEvent(AnalyticsEventIds.WebBoxEventIds.BOX_SHOW_EVENT_ID,
                    webMoreBean.getWebBoxDescribe(), webMoreBean.appKey);
        }
    }

    /**
     * 网页盒子点击事件,包含盒子描述与covertId
     *
     * @param webMoreBean 网页导流盒子实体类
     */
    public static void reportBoxClick(OpenAppBean webMoreBean, String covertId) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // This is the same guard as exposure, and it still requires appKey even though appKey is
        // not sent. covertId is passed as given, whether null or empty.
        if (webMoreBean != null && !TextUtils.isEmpty(webMoreBean.describe) && !TextUtils.isEmpty(webMoreBean.appKey)) {
            AiolosAnalytics.get().recordEvent(AnalyticsEventIds.WebBoxEventIds.BOX_CLICK_EVENT_ID,
                    webMoreBean.getWebBoxDescribe(), covertId);
        }
    }

    /**
     * 根据描述设置googleUTM
     *
     * @param webMoreBean 网页导流盒子实体类
     */
    public static void assignGoogleUtm(OpenAppBean webMoreBean) {
        // TextUtils.equals handles null, so a null describe leaves googleUTM unchanged. Any
        // description other than these two exact strings also leaves it unchanged. webMoreBean
        // itself must not be null.
        if (TextUtils.equals("banner", webMoreBean.describe)) {
            webMoreBean.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标", webMoreBean.describe)) {
            webMoreBean.googleUTM = "网页盒子_图标";
        }
    }

    /**
     * 网页导流盒子统计点位
     * 埋点事件ZMT004，以盒子appKey为键记录targetAppKey
     *
     * @param webMoreBean 网页导流盒子实体类
     */
    public static void trackBoxEvent(OpenAppBean webMoreBean, String targetAppKey) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // This sender has no bean guard, so callers must pass a non-null webMoreBean. The box's
        // appKey becomes the map key and targetAppKey its value; for example, appKey "a" and
        // target "b" give {"a": "b"}.
        Map<String, String> map = new HashMap<>();
        map.put(webMoreBean.appKey, targetAppKey);
        AiolosAnalytics.get().startTrack(AnalyticsEventIds.WebBoxEventIds.BOX_TRACK_EVENT_ID,
                webMoreBean.getWebBoxDescribe(), map);
    }

    /**
     * 构建网页导流APP通用日志简易版
     *
     * @param openAppBean 网页导流实体类
     */
    public static List<AnalysisBean> buildWebBoxBeans(OpenAppBean openAppBean) {
        // As in OpenAppReporter, the list lives outside the try, so any exception during the build
        // returns it empty.
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = STATUS_1;
            analysisBean.apiTag = API_TAG_2;
            analysisBean.str1 = AnalysisStatusIds.WebBoxStatusIds.WEB_BOX_STATUS_1_ID;
            // The tag "2" group stores the normalized description and appId. For example, describe
            // "热门专题" becomes str2 "专题".
            analysisBean.str2 = normalizeDescribe(openAppBean.describe);
            analysisBean.str3 = openAppBean.appId;
            AnalysisBean clone1 = analysisBean.clone();
            clone1.status = STATUS_2;
            clone1.str1 = AnalysisStatusIds.WebBoxStatusIds.WEB_BOX_STATUS_2_ID;
            AnalysisBean clone2 = analysisBean.clone();
            clone2.status = STATUS_3;
            clone2.str1 = AnalysisStatusIds.WebBoxStatusIds.WEB_BOX_STATUS_3_ID;
            AnalysisBean clone3 = analysisBean.clone();
            clone3.status = STATUS_4;
            clone3.str1 = AnalysisStatusIds.WebBoxStatusIds.WEB_BOX_STATUS_4_ID;
            // The tag "3" group differs in three fields. Its str1 comes from the AnalyticsEventIds
            // TRACK_STATUS IDs, its str2 is getWebBoxDescribe() rather than the normalized
            // describe, and its str3 is appKey instead of appId.
            AnalysisBean analysisBean2 = new AnalysisBean();
            analysisBean2.status = STATUS_1;
            analysisBean2.apiTag = API_TAG_3;
            analysisBean2.str1 = AnalyticsEventIds.WebBoxEventIds.TRACK_STATUS_1_ID;
            analysisBean2.str2 = openAppBean.getWebBoxDescribe();
            analysisBean2.str3 = openAppBean.appKey;
            AnalysisBean clone4 = analysisBean2.clone();
            clone4.status = STATUS_2;
            clone4.str1 = AnalyticsEventIds.WebBoxEventIds.TRACK_STATUS_2_ID;
            AnalysisBean clone5 = analysisBean2.clone();
            clone5.status = STATUS_3;
            clone5.str1 = AnalyticsEventIds.WebBoxEventIds.TRACK_STATUS_3_ID;
            AnalysisBean clone6 = analysisBean2.clone();
            clone6.status = STATUS_4;
            clone6.str1 = AnalyticsEventIds.WebBoxEventIds.TRACK_STATUS_4_ID;
            // The result order is tag "2" with statuses 1 to 4, then tag "3" with statuses 1 to 4.
            // Nothing is added until all eight beans exist.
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

    /**
     * 网页盒子友盟事件
     *
     * @param webMoreBean 盒子数据
     * @param click       选择所用的事件ID
     */
    public static void sendUmengShowEvent(OpenAppBean webMoreBean, boolean click) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        if (webMoreBean != null && !TextUtils.isEmpty(webMoreBean.describe) && !TextUtils.isEmpty(webMoreBean.appKey)) {
            // A true click sends UMENG_SHOW_TRUE_ID and false sends UMENG_SHOW_FALSE_ID. appKey is
            // only checked; appId is the value sent along with the normalized description.
            String eventId = click ? AnalysisStatusIds.WebBoxStatusIds.UMENG_SHOW_TRUE_ID :
                    AnalysisStatusIds.WebBoxStatusIds.UMENG_SHOW_FALSE_ID;
            String describe = normalizeDescribe(webMoreBean.describe);
            UmengAnalytics.get().sendEventWithMap(eventId, describe, webMoreBean.appId);
        }
    }

    /**
     * 网页盒子友盟事件
     *
     * @param webMoreBean 盒子数据
     * @param isMainPage  选择所用的事件ID
     */
    public static void sendUmengClickEvent(OpenAppBean webMoreBean, boolean isMainPage) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        if (webMoreBean != null && !TextUtils.isEmpty(webMoreBean.describe) && !TextUtils.isEmpty(webMoreBean.appKey)) {
            // isMainPage selects between the CLICK pair in the same way; the guard and the values
            // sent match sendUmengShowEvent.
            String eventId = isMainPage ? AnalysisStatusIds.WebBoxStatusIds.UMENG_CLICK_TRUE_ID :
                    AnalysisStatusIds.WebBoxStatusIds.UMENG_CLICK_FALSE_ID;
            String describe = normalizeDescribe(webMoreBean.describe);
            UmengAnalytics.get().sendEventWithMap(eventId, describe, webMoreBean.appId);
        }
    }

    /**
     * 标准化网页盒子描述
     *
     * @param describe 描述
     * @return 标准化描述
     */
    public static String normalizeDescribe(String describe) {
        // null and "" both map to "", so callers always receive a non-null string.
        if (TextUtils.isEmpty(describe)) {
            return "";
        }

        // Any description containing "专题" anywhere collapses to exactly "专题"; for example, "热门专题"
        // and "专题推荐" both give "专题". Other text is returned unchanged.
        if (describe.contains("专题")) {
            return "专题";
        }

        return describe;
    }
}
