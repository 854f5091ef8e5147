/*
 * Reads one manifest meta-data entry as text.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 清单 meta-data
 */
public class ManifestUtil {

    /**
     * meta-data 的值（数字也按文字读出），没有时为 ""
     */
    public static String getValueWithSubString(String key) {
        Object value = App.getMetaData().get(key);
        // String.valueOf turns values that aren't text into text; for example, an integer 12
        // becomes "12".
        return value == null ? "" : String.valueOf(value);
    }
}
