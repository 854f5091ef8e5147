package com.jalnoren.utils;

/**
 * Numbers kept as text
 */
public class IntegerUtil {

    /**
     * 0 when the text is no whole number
     */
    public static int str2Int(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
