/*
 * Keeps the self-ad caches in five SharedPreferences files, each named "babybusad_" plus a store
 * name, all with string keys and string values. Every getter returns "" for a missing key, and
 * every write uses apply. A written value is therefore visible to the next read at once, though it
 * reaches disk later. The short getters only forward to the per-store getters, and getListCache
 * hands back the same instance.
 */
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

    /**
     * Looks the file up on every call instead of keeping it, so App.get() must already be set.
     */
    private static SharedPreferences store(String name) {
        return App.get().getSharedPreferences("babybusad_" + name, Context.MODE_PRIVATE);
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
        // A key that was never written reads as "", the same as a key written with "".
        return store("ad").getString(key, "");
    }

    public String getData(String key) {
        return getAdCache(key);
    }

    public void putCache(String key, String json) {
        // apply updates memory at once and writes to disk in the background, so a process that
        // dies right after may lose the write.
        store("ad").edit().putString(key, json).apply();
    }

    public void removeCache(String key) {
        store("ad").edit().remove(key).apply();
    }

    public String getCachedValue(String key) {
        return store("value").getString(key, "");
    }

    public void putCacheValue(String key, String json) {
        store("value").edit().putString(key, json).apply();
    }

    public void clearCache(String key) {
        store("value").edit().remove(key).apply();
    }

    public String getDefaultCache(String key) {
        return store("default").getString(key, "");
    }

    public void putDefaultCache(String key, String json) {
        store("default").edit().putString(key, json).apply();
    }

    public void removeDefaultCache(String key) {
        store("default").edit().remove(key).apply();
    }

    public String getAllAgeSelfCache(String key) {
        return store("all_age").getString(key, "");
    }

    public void putAllAgeSelfCache(String key, String json) {
        store("all_age").edit().putString(key, json).apply();
    }

    public void clearAllAgeSelfCache(String key) {
        store("all_age").edit().remove(key).apply();
    }

    public String getOneAgeSelfCache(String key) {
        return store("one_age").getString(key, "");
    }

    /**
     * Writes to the one_age store, pairing with getOneAgeSelfCache and getValue.
     */
    public void putSelfCache(String key, String json) {
        store("one_age").edit().putString(key, json).apply();
    }

    public void clearOneAgeSelfCache(String key) {
        store("one_age").edit().remove(key).apply();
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
