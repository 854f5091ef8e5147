/*
 * Holds the string constants shared by the ad plugin: an analytics event ID, SharedPreferences key
 * names, and sets of numeric type and position codes written as strings. The nested interfaces
 * make their fields implicitly public static final, and PositionCodes declares the same modifiers
 * itself. BannerVisibilityHelper sends Umeng.EVENT_ID when a banner's close view is shown.
 * AdSwitchChecker reads the same key names as SpKeys, but as string literals rather than through
 * these constants.
 */
package com.jalnoren.plugin.admanager.audio;

/**
 * 功能说明：广告相关的键值常量
 *
 */
public interface AdConfigKeys {

    /**
     * Umeng自定义事件ID
     */
    interface Umeng {
        /**
         * Passed unchanged as the event ID to both UmengAnalytics and AiolosAnalysisManager, so
         * both report under one ID.
         */
        String EVENT_ID = "cc5d2f7ec6804f36b7c6f7bceb5c9f74";
    }

    /**
     * SharedPreferences 中的开关键名
     */
    interface SpKeys {
        /**
         * AdSwitchChecker spells these keys out as literals, so changing a value here does not
         * change what it reads; both places must be edited together.
         */
        String SP_COLLECT_RATIO = "thirdad_collect_ratio";
        String SP_BANNER_STATE = "thirdad_banner_state";
        String SP_NETWORK_STATE = "thirdad_network_state";
        String SP_STARTUP_STATE = "thirdad_startup_state";
        String SP_ADMANAGER_4 = "admanager_4";
        String SP_COLLECT_STATE = "thirdad_collect_state";
    }

    /**
     * The codes are compared as strings, so "1" and "01" are different codes.
     */
    interface TypeCodes {
        String TYPE_CODE_0 = "0";
        String TYPE_CODE_1 = "1";
        String TYPE_CODE_2 = "2";
        String TYPE_CODE_3 = "3";
        String TYPE_CODE_7 = "7";
        String TYPE_CODE_8 = "8";
        String TYPE_CODE_9 = "9";
        String TYPE_CODE_10 = "10";
        String TYPE_CODE_11 = "11";
        String TYPE_CODE_12 = "12";
        String TYPE_CODE_13 = "13";
        String TYPE_CODE_14 = "14";
        String TYPE_CODE_15 = "15";
        String TYPE_CODE_16 = "16";
        String TYPE_CODE_17 = "17";
        String TYPE_CODE_18 = "18";
        String TYPE_CODE_99 = "99";
    }

    interface ShortTypeCodes {
        String TYPE_CODE_SHORT_1 = "1";
        String TYPE_CODE_SHORT_2 = "2";
        String TYPE_CODE_SHORT_4 = "4";
        String TYPE_CODE_SHORT_5 = "5";
        String TYPE_CODE_SHORT_7 = "7";
    }

    /**
     * Being Strings, these must be compared by content with equals, not by reference.
     */
    class PositionCodes {
        public static final String codeNumber1 = "1";
        public static final String codeNumber2 = "2";
        public static final String codeNumber3 = "3";
        public static final String codeNumber4 = "4";
        public static final String codeNumber5 = "5";
        public static final String codeNumber6 = "6";
        public static final String codeNumber7 = "7";
        public static final String codeNumber8 = "8";
        public static final String codeNumber9 = "9";
        public static final String codeNumber10 = "10";
        public static final String codeNumber11 = "11";
        public static final String codeNumber12 = "12";
        public static final String codeNumber14 = "14";
        public static final String codeNumber16 = "16";
        public static final String codeNumber17 = "17";
        public static final String codeNumber18 = "18";
        public static final String codeNumber19 = "19";
        public static final String codeNumber21 = "21";
        public static final String codeNumber22 = "22";
        public static final String codeNumber23 = "23";
    }

}
