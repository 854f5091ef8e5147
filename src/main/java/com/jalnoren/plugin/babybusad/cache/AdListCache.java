/*
 * Keeps two key-value files under the public storage path: elist, which is read and written on
 * demand one entry at a time, and ilist, which is loaded into a static map that backs the ICON
 * value. loadLists first makes sure elist exists and then reads ilist into memory, writing either
 * file empty when it is missing. A file that throws while being created or loaded is deleted.
 * Reads and writes of elist are skipped while App.writeSDCard is false.
 */
package com.jalnoren.plugin.babybusad.cache;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

public class AdListCache {

    private static AdListCache instance;

    private static final String ELIST_FILE_NAME = "elist";
    private static final String ILIST_FILE_NAME = "ilist";
    private static final String ICON_KEY = "ICON";
    /**
     * Static, so every user of the class shares it. It stays null until loadIlistMap succeeds, and
     * a failed reload leaves the previous map in place.
     */
    private static HashMap<String, String> ilistMap;

    private String elistPath;
    private String ilistPath;

    private AdListCache() {
        // Both paths join PUBLIC_PATH with the bare file name, which is the same pair later passed
        // to the existence check.
        elistPath = C.Path.PUBLIC_PATH + ELIST_FILE_NAME;
        ilistPath = C.Path.PUBLIC_PATH + ILIST_FILE_NAME;
    }

    public static AdListCache getInstance() {
        if (instance == null) {
            synchronized (AdListCache.class) {
                if (instance == null) {
                    instance = new AdListCache();
                }
            }
        }
        return instance;
    }

    /**
     * 加载keychain文件，不存在创建空文件
     *
     * @param filePath
     */
    private HashMap<String, String> loadKeyChain(String fileName, String filePath) throws Exception {
        HashMap<String, String> keychain;
        // The existence check uses fileName under PUBLIC_PATH while reads and writes use filePath,
        // so both must name the same file.
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileName)) {
            keychain = new HashMap<>();
            // When the file is missing, the freshly written empty map is returned instead of
            // reading the file.
            KeyChainUtil.get().writeKeyChainFile(filePath, keychain);
        } else {
            keychain = KeyChainUtil.get().readKeyChainFile(filePath);
        }

        return keychain;
    }

    /**
     * 加载配置
     */
    public void loadLists() {
        //创建elist文件
        initElistFile();
        //读取ilist列表
        loadIlistMap();
    }

    /**
     * 创建elist文件
     */
    public void initElistFile() {
        try {
            // This only creates an empty elist when it is absent; entries are read later, on each
            // getElistEntry call.
            ensureKeyChainFile(ELIST_FILE_NAME, elistPath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("elist文件异常");
            // On failure the elist file is deleted, and any entries it held are lost.
            deleteCacheFile(elistPath);
        }
    }

    /**
     * 加载ilist列表为Map
     */
    public void loadIlistMap() {
        try {
            // If this throws, ilistMap keeps its previous value and the ilist file is deleted.
            ilistMap = loadKeyChain(ILIST_FILE_NAME, ilistPath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("ilist文件异常");
            deleteCacheFile(ilistPath);
        }
    }

    /**
     * 保存keychain条目
     *
     * @param key
     */
    public void saveElistEntry(String key, String value) {
        //禁止使用sd卡的时候不写入数据
        if (!App.writeSDCard) {
            return;
        }
        try {
            // The one-entry map is merged into the file, so its other entries stay.
            HashMap<String, String> map = new HashMap<>();
            map.put(key, value);
            KeyChainUtil.get().writeKeyChainFile(elistPath, map);
        } catch (Exception e1) {
            BBLogUtil.e(e1);
        }
    }

    /**
     * 读取keychain条目
     *
     * @param key
     */
    public String getElistEntry(String key) {
        try {
            //禁止使用sd卡的时候不读取数据
            if (!App.writeSDCard) {
                return "";
            }
            String appId = null;
            //读取keyChain文件
            HashMap<String, String> map = KeyChainUtil.get().readKeyChainFile(elistPath);
            //校验数据
            if (!TextUtils.isEmpty(key) && map != null) {
                appId = map.get(key);
            }
            // An empty key, a null map, a missing key and any exception all end in the same empty
            // string as a stored empty value.
            if (appId != null) {
                return appId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike loadKeyChain, this never reads an existing file; it only creates a missing one.
     */
    private void ensureKeyChainFile(String fileName, String filePath) throws Exception {
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileName)) {
            HashMap<String, String> keychain = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(filePath, keychain);
        }
    }

    /**
     * 删除缓存文件
     */
    private void deleteCacheFile(String filePath) {
        BBFileUtil.deleteFile(filePath);
    }

    //---------------------------------------------------------------------------
    //ilist功能

    /**
     * 存储ICON值
     *
     * @param isIcon
     */
    public void setIcon(String isIcon) {
        // Uses whatever ilistMap holds at call time, which is null if loadIlistMap has not yet
        // succeeded.
        KeyChainUtil.get().setKeyChain(ICON_KEY, isIcon, ilistPath, ilistMap);
    }

    /**
     * 读取ICON值
     */
    public String getIcon() {
        // Only the in-memory map is passed, with no file path, for this read.
        return KeyChainUtil.get().getKeyChain(ICON_KEY, ilistMap);
    }

}
