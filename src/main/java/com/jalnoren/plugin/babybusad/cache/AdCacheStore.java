package com.jalnoren.plugin.babybusad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The self-ad caches, each a store of string values by key: the third-party ads' lists and update
 * times ("ad"), the self-ads' lists and update times ("value"), and the show counts with their
 * black lists of the default ads, the all-age self-ads and the one-age self-ads. getListCache
 * reads the three show counts (AdFilter).
 */
public class AdCacheStore {

    private static AdCacheStore instance;

    private final SharedPreferences ad;
    private final SharedPreferences value;
    private final SharedPreferences defaults;
    private final SharedPreferences allAgeSelf;
    private final SharedPreferences oneAgeSelf;

    private AdCacheStore() {
        Context context = App.get();
        ad = context.getSharedPreferences("babybusad_ad", Context.MODE_PRIVATE);
        value = context.getSharedPreferences("babybusad_value", Context.MODE_PRIVATE);
        defaults = context.getSharedPreferences("babybusad_default", Context.MODE_PRIVATE);
        allAgeSelf = context.getSharedPreferences("babybusad_all_age", Context.MODE_PRIVATE);
        oneAgeSelf = context.getSharedPreferences("babybusad_one_age", Context.MODE_PRIVATE);
    }

    public static synchronized AdCacheStore getInstance() {
        if (instance == null) {
            instance = new AdCacheStore();
        }
        return instance;
    }

    public static AdCacheStore getListCache() {
        return getInstance();
    }

    public String getAdCache(String key) {
        return ad.getString(key, "");
    }

    public String getData(String key) {
        return getAdCache(key);
    }

    public void putCache(String key, String json) {
        ad.edit().putString(key, json).apply();
    }

    public void removeCache(String key) {
        ad.edit().remove(key).apply();
    }

    public String getCachedValue(String key) {
        return value.getString(key, "");
    }

    public void putCacheValue(String key, String json) {
        value.edit().putString(key, json).apply();
    }

    public void clearCache(String key) {
        value.edit().remove(key).apply();
    }

    public String getDefaultCache(String key) {
        return defaults.getString(key, "");
    }

    public void putDefaultCache(String key, String json) {
        defaults.edit().putString(key, json).apply();
    }

    public void removeDefaultCache(String key) {
        defaults.edit().remove(key).apply();
    }

    public String getAllAgeSelfCache(String key) {
        return allAgeSelf.getString(key, "");
    }

    public void putAllAgeSelfCache(String key, String json) {
        allAgeSelf.edit().putString(key, json).apply();
    }

    public void clearAllAgeSelfCache(String key) {
        allAgeSelf.edit().remove(key).apply();
    }

    public String getOneAgeSelfCache(String key) {
        return oneAgeSelf.getString(key, "");
    }

    public void putSelfCache(String key, String json) {
        oneAgeSelf.edit().putString(key, json).apply();
    }

    public void clearOneAgeSelfCache(String key) {
        oneAgeSelf.edit().remove(key).apply();
    }

    /**
     * Show count of a one-age self-ad (type_ident)
     */
    public String getValue(String key) {
        return getOneAgeSelfCache(key);
    }

    /**
     * Show count of a default ad
     */
    public String getTimes(String key) {
        return getDefaultCache(key);
    }

    /**
     * Show count of an all-age self-ad
     */
    public String getCount(String key) {
        return getAllAgeSelfCache(key);
    }
}
