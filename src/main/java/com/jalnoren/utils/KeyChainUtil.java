/*
 * Keeps string key-value pairs in two places: a private SharedPreferences file named "BBKeyChain",
 * and a JSON file at a path the caller gives. The instance holds no state. The file is handled as
 * read-merge-write: readKeyChainFile loads the map, the map-taking setKeyChain updates it and
 * rewrites the file, and the map-taking getKeyChain reads the loaded map without touching disk.
 * Preference writes use apply, so a value is visible in memory at once while the disk write
 * happens later.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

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

    /**
     * A key-chain file shared by the maker's apps: the map written as JSON at filePath
     */
    public void writeKeyChainFile(String filePath, HashMap<String, String> map) throws Exception {
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        // the file is shared by the maker's apps: its other entries stay
        HashMap<String, String> all = file.exists() ? readKeyChainFile(filePath) : new HashMap<>();
        // Example: a file holding {a:1,b:2} merged with {b:3,c:4} is written as {a:1,b:3,c:4};
        // entries are only added or replaced, never removed.
        all.putAll(map);
        Files.write(file.toPath(), new Gson().toJson(all).getBytes(StandardCharsets.UTF_8));
    }

    public HashMap<String, String> readKeyChainFile(String filePath) throws Exception {
        String json = new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        HashMap<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Gson gives null for empty content, so an empty file reads as an empty map; a missing
        // file throws instead.
        return map == null ? new HashMap<>() : map;
    }

    /**
     * Sets the key in the loaded map of a key-chain file and writes the file; nothing without a map
     */
    public void setKeyChain(String key, String value, String filePath, HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        // The caller's map is changed too, so it stays in step with what was written; write errors
        // are only logged.
        map.put(key, value);
        try {
            writeKeyChainFile(filePath, map);
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
    }

    /**
     * "" when there is no map or no such key
     */
    public String getKeyChain(String key, HashMap<String, String> map) {
        String value = map == null ? null : map.get(key);
        return value == null ? "" : value;
    }
}
