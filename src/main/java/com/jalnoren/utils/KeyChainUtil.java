package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 键值存储（key chain）
 */
public class KeyChainUtil {

    private static final KeyChainUtil INSTANCE = new KeyChainUtil();

    public static KeyChainUtil get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences("BBKeyChain", Context.MODE_PRIVATE);
    }

    public void setKeyChain(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * 没有时为 ""
     */
    public String getKeyChain(String key) {
        return prefs().getString(key, "");
    }

    public String getKeyChain(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void deleteKeyChain(String key) {
        prefs().edit().remove(key).apply();
    }
}
