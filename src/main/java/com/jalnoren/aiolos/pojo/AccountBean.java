/*
 * Wraps a JSON object of account fields and checks keys against a fixed list. It saves the account
 * to LocalStore and appends it to a cache file that holds one record per line.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.util.EventFileUtil;
import com.jalnoren.aiolos.util.FileUtils2;
import com.jalnoren.aiolos.util.LocalStore;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：账户字段（用户、登录方式、手机、会员与宝宝信息）
 */
public class AccountBean {

    /**
     * 账户能保存的字段
     */
    private static final List<String> FIELDS = Arrays.asList("uco", "uct", "pho", "pow", "bym", "bna", "bsx");

    private final JSONObject jsonObject;

    public AccountBean(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /**
     * An exact, case-sensitive match against the fixed field list; null gives false.
     */
    public boolean csBelong(String key) {
        return FIELDS.contains(key);
    }

    /**
     * 保存当前账户，并在它与缓存文件最后一行不同时追加一行
     */
    public void writeModuleCache(Context context, File cacheFile) {
        String json = jsonObject.toString();
        // The stored value is always updated, even for an empty object. An empty account therefore
        // replaces the previous one in LocalStore while the file is left as is.
        LocalStore.putStringWithContext(context, "user_account", json);
        if (jsonObject.length() == 0) {
            return;
        }
        ArrayList<String> lines = EventFileUtil.readLines(cacheFile);
        // Only the last line is compared, so a return to an older account appends it again. A
        // missing or unreadable file, for which readLines gives null, counts as different.
        if (lines == null || lines.isEmpty() || !json.equals(lines.get(lines.size() - 1))) {
            FileUtils2.writeString(cacheFile, json + "\n", true);
        }
    }
}
