/*
 * Shared constants for the verify flow: the intent extra keys that VerifyLauncher writes, string
 * flag values, grid sizes, colors and category labels.
 */
package com.ralbetec.jalnoren.verify.config;

/**
 * 验证码相关的配置
 *
 */
public interface VerifyConstants {
    // 是否调试
    boolean DEBUG_MODE = false;

    // 业务相关
    String KEY_PLACE = "PLACE";
    String KEY_TITLE = "TITLE";
    String KEY_IS_VERTICAL = "IS_VERTICAL";
    String KEY_CLOSE_ROTATE = "CLOSE_ROTATE";
    String KEY_REQUEST_CODE = "REQUEST_CODE";
    String KEY_IS_GOOGLE = "IS_GOOGLE";
    String KEY_FORM_KIND = "FORM_KIND";
    String KEY_TITLE_KIND = "TITLE_KIND";
    String KEY_VERIFY_TYPE = "VERIFY_TYPE";
    String KEY_FORCE_SHOW = "FORCE_SHOW";
    String KEY_REQUEST_VOICE = "REQUEST_VOICE";
    String KEY_REQUEST_EXTRA = "REQUEST_EXTRA";
    /**
     * Flags are stored as the strings "0" and "1", and VerifyLauncher puts one of these under
     * KEY_FORM_KIND.
     */
    String VALUE_FALSE = "0";
    String VALUE_TRUE = "1";

    // 基本数据相关
    int DEFAULT_ROWS = 6;
    int MIN_COLUMNS = 3;
    int MAX_INDEX = 7;


    // UI相关
    int TOTAL_CELLS = 49;
    String COLOR_BLUE = "#3f5abf";
    String COLOR_PINK = "#ff3874";
    /**
     * These currently hold the same values as COLOR_BLUE and COLOR_PINK.
     */
    String COLOR_BLUE_ALT = "#3f5abf";
    String COLOR_PINK_ALT = "#ff3874";
    String COLOR_WHITE = "#FFFFFF";

    int NO_RESULT = -1;
    int INVALID_ID = -1;


    /**
     * Interface fields are implicitly static and final, but only the array reference is final, so
     * each of the seven labels can still be replaced.
     */
    String[] options = new String[]{
            "蔬菜", "水果", "饮料", "海洋生物", "陆地动物", "裤子", "裙子"
    };


}
