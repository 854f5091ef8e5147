/*
 * Routes every persistent key-value read and write through one BaseSpUtil whose preferences name
 * is "JalnorenPrefsFile". Each method delegates one-to-one and passes defaults through unchanged.
 * The private constructor keeps the class static-only. Other helpers, such as PayUtil's switches,
 * read this same store.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * 应用的持久化数据
 */
public final class SpUtil {

    /**
     * The anonymous subclass only supplies the file name; the storage itself belongs to
     * BaseSpUtil.
     */
    private static final BaseSpUtil SP = new BaseSpUtil() {
        @Override
        public String getSpName() {
            return "JalnorenPrefsFile";
        }
    };

    private SpUtil() {
    }

    public static String getString(String key, String defValue) {
        return SP.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SP.putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SP.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SP.putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SP.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SP.putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return SP.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SP.putLong(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return SP.getFloat(key, defValue);
    }

    public static void remove(String key) {
        SP.remove(key);
    }

    public static void putStringMap(java.util.Map<String, String> map) {
        // Writes with one putString per entry, so an empty map writes nothing.
        for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
            putString(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 与 {@link #getString(String, String)} 同一份数据；第三个参数是调用方要求的即时读写，这里的读写总是即时的
     */
    public static String getString(String key, String defValue, boolean immediately) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value, boolean immediately) {
        putString(key, value);
    }
}
