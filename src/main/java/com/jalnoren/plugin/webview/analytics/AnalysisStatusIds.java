/*
 * Groups fixed status ID strings into two nested constant interfaces, one for the open-app flow
 * and one for the web box flow. OpenAppReporter and WebBoxReporter copy these IDs into
 * AnalysisBean.str1 when they build log records. WebBoxReporter also uses the Umeng IDs as event
 * IDs. AnalyticsEventIds re-exports the four open-app status IDs.
 */
package com.jalnoren.plugin.webview.analytics;

/**
 * 日志分析状态ID常量
 */
public interface AnalysisStatusIds {

    /**
     * 导流APP相关状态ID
     */
    interface OpenAppStatusIds {
        /**
         * OpenAppReporter pairs each OPEN_APP_STATUS_n_ID with the status string of the same
         * number, "1" through "4", in both of its API tag groups.
         */
        String OPEN_APP_STATUS_1_ID = "56BC67CB3D8FA15840A40EA432242908";
        String OPEN_APP_STATUS_2_ID = "4959BD1DA2EAB2B6331D7D190212D035";
        String OPEN_APP_STATUS_3_ID = "4CE6B19B269990292A297199987C7BC9";
        String OPEN_APP_STATUS_4_ID = "3B82E56AEC765BB17B2D3D3024C65C06";
        String UNUSED_ID_1 = "AA2F34B39BB289232A29236CFC7ACF00";
        String UNUSED_ID_2 = "5714D5AC9D4AB85C855AACBD2E9DBF84";
        String UNUSED_ID_3 = "D86B905799AA65F94FC9A8CB987F19E9";
        String UNUSED_ID_4 = "D60C80E3969E4C5A2F722A9F180444AF";
    }

    /**
     * 网页导流盒子相关状态ID
     */
    interface WebBoxStatusIds {
        /**
         * buildWebBoxBeans uses these four only in its API tag "2" beans, pairing each status "n"
         * with WEB_BOX_STATUS_n_ID.
         */
        String WEB_BOX_STATUS_1_ID = "EC6F133966BC6984FE5EAC307F5330AD";
        String WEB_BOX_STATUS_2_ID = "9F1603050E2333211DDEA3A9BCB26D1F";
        String WEB_BOX_STATUS_3_ID = "19D614C70193A92937320DA8D8B89596";
        String WEB_BOX_STATUS_4_ID = "C554AB67056016DCB0C48C197D9C143C";
        String UNUSED_ID_2 = "9c913aa08f0f4281a0782e35f9ec11d1";

        /**
         * The click flag of sendUmengShowEvent picks one of the SHOW pair, and the isMainPage flag
         * of sendUmengClickEvent picks one of the CLICK pair; a true argument selects the TRUE ID.
         */
        String UMENG_SHOW_TRUE_ID = "4D05D6A7B2F28A80A114D6AAD574EBA8";
        String UMENG_SHOW_FALSE_ID = "498C8C93DB6D8F6386102C5AE57A6F55";
        String UMENG_CLICK_TRUE_ID = "C7092C7E5CF3B717740F7F46EBBB2DF2";
        String UMENG_CLICK_FALSE_ID = "47AE440996F335B501129B4E9EE0D752";
        String UNUSED_ID_3 = "AB63999B518CF87593F85F78C1D9DCB8";
        String UNUSED_ID_4 = "17ADFF5D907795EE59EFBF228ADA37EB";
        String UNUSED_ID_5 = "1b24c26e7f2040b48540bb04c82e3479";
        String UNUSED_ID_6 = "4ad2a589a9f542abb1a2f8c56cb2a83b";

    }
}
