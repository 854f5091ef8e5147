/*
 * Caches JSON strings in a named key-value store, set up as MMKV-backed through BaseSpUtil. Stored
 * keys have the form group + "$$" + key + "$$" + current language, so the same key is kept
 * separately per language. getKeyList reverses that format to list the keys of one group for the
 * current language.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class NetCacheManager {

    private static NetCacheManager INSTANCE = new NetCacheManager();

    public static NetCacheManager getInstance() {
        return INSTANCE;
    }

    PackNetCacheSp cacheSp = new PackNetCacheSp();

    /**
     * An empty group name writes nothing, and getData then returns the caller's default.
     */
    public void saveData(String java, String key, String json) {
        if (TextUtils.isEmpty(java)) {
            return;
        }
        cacheSp.putString(getparam(java, key), json);
    }

    public String getData(String java, String key, String defaultData) {
        if (TextUtils.isEmpty(java)) {
            return defaultData;
        }
        return cacheSp.getString(getparam(java, key), defaultData);
    }

    /**
     * Returns null for an empty group or an empty store; otherwise it returns a list, which may
     * itself be empty.
     */
    public List<String> getKeyList(String java) {
        if (TextUtils.isEmpty(java)) {
            return null;
        }
        List<String> allKey = cacheSp.allKeys();
        if (allKey == null || allKey.size() == 0) {
            return null;
        }
        List<String> realKeys = new ArrayList<>();
        for (String key : allKey) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String header = getHeader(java);
            String footer = getFooter();
            // For example, with group "Home" and language "en", the stored key "Home$$banner$$en"
            // yields "banner", and a key saved as empty, "Home$$$$en", yields "".
            if (key.startsWith(header) && key.endsWith(footer)) {
                key = key.replace(header, "").replace(footer, "");
                realKeys.add(key);
            }
        }
        return realKeys;
    }

    /**
     * A null or empty key still maps to a real entry, header plus footer, so it acts as the
     * group's default slot.
     */
    private String getparam(String java, String key) {
        if (TextUtils.isEmpty(key)) {
            return getHeader(java) + getFooter();
        } else {
            return getHeader(java) + key + getFooter();
        }
    }

    private String getHeader(String java) {
        return java + "$$";
    }

    private String getFooter() {
        return "$$" + LanguageUtil.getLanguage();
    }

    class PackNetCacheSp extends BaseSpUtil {

        @Override
        public String getSpName() {
            return "common_net_cache_manager";
        }

        @Override
        public boolean userMMKV() {
            return true;
        }
    }
}
