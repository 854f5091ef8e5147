/*
 * Parses trimmed decimal text to an int and falls back to a default when parsing fails.
 */
package com.jalnoren.utils;

/**
 * 整数工具
 */
public class IntegerUtil {

    /**
     * 不是整数时为 0
     */
    public static int str2Int(String value) {
        return str2Int(value, 0);
    }

    /**
     * 不是整数时为 defValue
     */
    public static int str2Int(String value, int defValue) {
        try {
            // A null value fails at trim and also gives the default; " 42 " gives 42, and "4.2"
            // gives the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
