/*
 * Reads key/value pairs from a single file on external storage, stored as Base64-encoded JSON, and
 * looks up individual values with a fallback. getKeyChain checks the storage permission first,
 * then calls readKeyChainFile, which loads and decodes the whole file on every call. A file that
 * cannot be decoded or parsed is deleted. The class is a lazily created singleton obtained through
 * get().
 */
package com.jalnoren.analytics;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 获取AccountId
 */
public class AccountIdInfoManager {
    private final static String fileName = "account";
    private static String path = Environment.getExternalStorageDirectory()
            + "/com.example.app/";
    private static final String ACCOUNT_ID = "AccountID";

    private static AccountIdInfoManager instance;

    private AccountIdInfoManager() {
    }

    public static AccountIdInfoManager get() {
        if (instance == null) {
            // The lock is taken only while no instance exists; the second check inside it stops
            // two threads that both saw null from creating two instances.
            synchronized (AccountIdInfoManager.class) {
                if (instance == null) {
                    instance = new AccountIdInfoManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> readKeyChainFile() {
        HashMap<String, String> data = null;
        try {
            File sdbDir = new File(path + fileName);
            if (sdbDir.exists()) {
                StringBuilder readStr = new StringBuilder();
                try (FileInputStream fileInputStream = new FileInputStream(sdbDir);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream))) {
                    String mimeTypeLine;
                    while ((mimeTypeLine = reader.readLine()) != null) {
                        // Lines are joined without separators, so Base64 text wrapped over several
                        // lines is reassembled into one string.
                        readStr.append(mimeTypeLine);
                    }
                }
                String str = readStr.toString();
                try {
                    // TypeToken keeps the generic HashMap<String, String> type, which Gson needs
                    // to build the map.
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    str = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
                    Gson gson = new Gson();
                    data = gson.fromJson(str, type);
                } catch (Exception e) {
                    // Undecodable content is removed, so the next read finds no file instead of
                    // failing again.
                    deleteBBFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: a missing file, a read error or a null parse result gives an empty
        // map.
        if (data == null) {
            data = new HashMap<>();
        }
        return data;

    }

    public void deleteBBFile() {
        File sdbDir = new File(path + fileName);
        if (sdbDir.isFile() && sdbDir.exists()) {
            sdbDir.getAbsoluteFile().delete();
        }
    }

    /**
     * 从KeyChain中获取数据
     *
     * @param key 字段
     * @return 数据
     */
    public String getKeyChain(String key, String defaultValue) {
        String result = "";
        // Without write permission the result is an empty string, not defaultValue.
        if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return result;
        }
        // A null or empty key, or one absent from the file, yields defaultValue.
        if (!TextUtils.isEmpty(key)) {
            HashMap<String, String> data = null;
            try {
                data = readKeyChainFile();

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null) {
                if (data.get(key) != null) {
                    result = data.get(key);
                } else {
                    result = defaultValue;
                }
            } else {
                result = defaultValue;
            }
        } else {
            result = defaultValue;
        }
        return result;
    }

}
