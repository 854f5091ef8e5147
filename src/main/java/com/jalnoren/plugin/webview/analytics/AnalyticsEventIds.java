/*
 * Holds the event and status identifiers that are passed to AiolosAnalytics or stored in
 * AnalysisBean records, split into an open-app group and a web box group. The open-app STATUS
 * fields alias AnalysisStatusIds values rather than holding their own strings, so both names give
 * the same ID.
 */
package com.jalnoren.plugin.webview.analytics;

/**
 * 打点事件ID常量
 */
public interface AnalyticsEventIds {

    /**
     * 导流APP打点
     */
    interface OpenAppEventIds {

        /**
         * 打点标识
         */
        String TRACK_EVENT_ID = "ZMT012";

        /**
         * 状态标识
         */
        String STATUS_1_ID = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_1_ID;
        String STATUS_2_ID = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_2_ID;
        String STATUS_3_ID = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_3_ID;
        String STATUS_4_ID = AnalysisStatusIds.OpenAppStatusIds.OPEN_APP_STATUS_4_ID;

    }

    /**
     * 网页盒子打点
     */
    interface WebBoxEventIds {

        /**
         * 打点标识
         */
        String BOX_TRACK_EVENT_ID = "ZMT004";

        /**
         * 盒子曝光事件标识
         */
        String BOX_SHOW_EVENT_ID = "3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B";

        /**
         * 盒子点击事件标识
         */
        String BOX_CLICK_EVENT_ID = "2415A004-712F-D8D5-3BB2-0C1F40F3F3E3";

        String WA_EVENT_ID = "WA4558031_537A_F281_E39E_CCA13C74FF94";

        String RESERVED_EVENT_ID = "8229e519-34d7-45cb-beb9-a0852afcc3f1";

        /**
         * 导流日志状态标识
         */
        String TRACK_STATUS_1_ID = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
        /**
         * buildWebBoxBeans puts TRACK_STATUS_1_ID through TRACK_STATUS_4_ID into str1 of its API
         * tag "3" beans, which carry statuses "1" to "4". Its tag "2" beans use
         * AnalysisStatusIds.WebBoxStatusIds instead.
         */
        String TRACK_STATUS_2_ID = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
        String TRACK_STATUS_3_ID = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
        String TRACK_STATUS_4_ID = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
    }
}
