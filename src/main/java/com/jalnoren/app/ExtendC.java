/*
 * String keys under which the two self-media switch states are saved and read back.
 */
package com.jalnoren.app;

/**
 * 扩展的常量
 */
public class ExtendC {

    /**
     * 自媒体开关的存储键
     */
    public static class ExtendMediaSwitchStr {
        public static final String ACCOMPANY_STATE = "accompany_state";
        public static final String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}
