/*
 * Reads and writes strings in LocalStore through the context AiolosApp holds, so AiolosApp must
 * have its context before any call.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.AiolosApp;

/**
 * 描述：设备标识的缓存，存放在 {@link LocalStore} 中
 */
public class CacheStore {

    public static void putString(String key, String value) {
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), key, value);
    }

    public static String getString(String key, String defValue) {
        return LocalStore.getStringWithContext(AiolosApp.getInstance().getContext(), key, defValue);
    }
}
