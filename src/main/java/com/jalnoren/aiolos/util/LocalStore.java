/*
 * Wraps one static key-value store, created by PersistentFactory under the name "jalnoren_aiolos",
 * with typed get and put helpers. Methods without a Context parameter take one from AiolosApp and
 * delegate to the ...WithContext variants, which do the checks and the store access. A null
 * Context or an empty key makes a read return the default and a write do nothing; the Context is
 * only checked and is not otherwise used. Strings pass through DateUtil2.encode before writing and
 * DateUtil2.decode after reading, while ints, longs and booleans are stored as given.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.data.persistent.PersistentFactory;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

/**
 * 描述：缓存存储相关类
 */
public class LocalStore {
    /**
     * Shared by every method; it is created once, when the class is initialised.
     */
    private static IAiolosLocalPersistent store = new PersistentFactory().createPersistent("jalnoren_aiolos");

    private static IAiolosLocalPersistent getStore() {
        return store;
    }

    /**
     * An empty value is rejected as well as an empty key, so an empty string never overwrites an
     * earlier entry; clearing a key goes through remove.
     */
    public static void putString2(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        putStringWithContext(AiolosApp.getInstance().getContext(), key, value);
    }

    /**
     * Unlike the other methods, this does no empty-key check and hands the key straight to the
     * store.
     */
    public static void remove(String key) {
        getStore().remove(key);
    }

    public static String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        return getStringWithContext(AiolosApp.getInstance().getContext(), key, defValue);
    }

    public static void putStringWithContext(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        // Only string values are encoded, so the store holds the encoded text and a read that
        // bypasses getStringWithContext gets that text rather than the original value.
        String content = DateUtil2.encode(value);
        getStore().putString(key, content);
    }

    public static String getStringWithContext(Context context, String key, String defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        String encodeContent = getStore().getString(key, defValue);

        // The stored text is decoded before it is returned, mirroring the encode step in
        // putStringWithContext.
        return DateUtil2.decode(encodeContent);
    }

    public static int getIntWithContext(Context context, String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        return getStore().getInt(key, defValue);

    }

    public static void putIntWithContext(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getStore().putInt(key, value);
    }


    public static long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        return getLongWithContext(AiolosApp.getInstance().getContext(), key, defValue);
    }

    public static void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        putLongWithContext(AiolosApp.getInstance().getContext(), key, value);
    }


    public static long getLongWithContext(Context context, String key, long defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        return getStore().getLong(key, defValue);
    }

    public static void putLongWithContext(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getStore().putLong(key, value);
    }

    public static void putBooleanWithContext(Context context, String key, Boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        getStore().putBoolean(key, value);
    }

    public static boolean getBooleanWithContext(Context context, String key, boolean defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }

        return getStore().getBoolean(key, defValue);
    }
}
