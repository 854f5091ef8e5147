package com.jalnoren.app;

/**
 * 扩展常量
 */
public class ExtendC {

    /**
     * 媒体开关（服务器的广告开关配置）保存在 SpUtil 中的键
     */
    public static class ExtendMediaSwitchStr {

        /**
         * 活动激励开关，"1" 打开
         */
        public static final String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}
