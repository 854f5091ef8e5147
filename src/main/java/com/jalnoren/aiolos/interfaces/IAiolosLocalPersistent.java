/*
 * The key-value store the library writes through: typed put and get per key, the caller's default
 * for absent keys, and remove.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * 描述：本地键值存储
 */
public interface IAiolosLocalPersistent {

    void putString(String key, String value);

    String getString(String key, String defValue);

    void putInt(String key, int value);

    int getInt(String key, int defValue);

    void putLong(String key, long value);

    long getLong(String key, long defValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    void remove(String key);
}
