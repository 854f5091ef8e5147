/*
 * Builds IAiolosLocalPersistent stores backed by the SharedPreferences file of the given name,
 * private to the app. Every method looks the preferences up again through AiolosApp. The app
 * context must therefore be available at the first read or write, not when createPersistent is
 * called. Writes use apply, which updates memory at once and saves to disk in the background
 * without reporting failure.
 */
package com.jalnoren.aiolos.data.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

/**
 * 描述：创建本地存储，数据存放在同名的 SharedPreferences 中（首次读写时打开）
 */
public class PersistentFactory {

    public IAiolosLocalPersistent createPersistent(final String name) {
        return new IAiolosLocalPersistent() {
            // The lookup is not cached here; the platform hands back the same SharedPreferences
            // object for the same name within a process.
            private SharedPreferences sp() {
                return AiolosApp.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            }

            @Override
            public void putString(String key, String value) {
                sp().edit().putString(key, value).apply();
            }

            @Override
            public String getString(String key, String defValue) {
                return sp().getString(key, defValue);
            }

            @Override
            public void putInt(String key, int value) {
                sp().edit().putInt(key, value).apply();
            }

            @Override
            public int getInt(String key, int defValue) {
                return sp().getInt(key, defValue);
            }

            @Override
            public void putLong(String key, long value) {
                sp().edit().putLong(key, value).apply();
            }

            @Override
            public long getLong(String key, long defValue) {
                return sp().getLong(key, defValue);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                sp().edit().putBoolean(key, value).apply();
            }

            @Override
            public boolean getBoolean(String key, boolean defValue) {
                return sp().getBoolean(key, defValue);
            }

            @Override
            public void remove(String key) {
                // Removing an absent key does nothing, and later gets return the caller's default.
                sp().edit().remove(key).apply();
            }
        };
    }
}
