/*
 * String values for each caller live in one private SharedPreferences file, and every key is
 * prefixed with the caller's platform code, so a game and a web page can use the same key without
 * overwriting each other. Writes use apply, so they return before the value reaches disk.
 * getAllData returns the prefixed keys as they are stored.
 */
package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 游戏、网页各自的键值存储：同一个 key 按调用方（路由的 routeKey）分开存放
 */
public class KeyChainProxy {

    private static final KeyChainProxy INSTANCE = new KeyChainProxy();

    public static KeyChainProxy get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences("BBKeyChainExtra", Context.MODE_PRIVATE);
    }

    /**
     * Example: key "score" from platform "3" is stored as "platform3_score".
     */
    private static String platformKey(String key, String platform) {
        return "platform" + platform + "_" + key;
    }

    public void platformPutExtra(String key, String value, String platform) {
        prefs().edit().putString(platformKey(key, platform), value).apply();
    }

    public String platformGetExtra(String key, String defValue, String platform) {
        return prefs().getString(platformKey(key, platform), defValue);
    }

    public void platformRemoveKey(String key, String platform) {
        prefs().edit().remove(platformKey(key, platform)).apply();
    }

    /**
     * 全部的值（Json 对象，key 带调用方前缀）
     */
    public String getAllData() {
        return new JSONObject(prefs().getAll()).toString();
    }
}
