/*
 * Reads and writes one "NEW_APP" entry in a key-chain map that is backed by the "new_list" file
 * under the public path. getInstance lazily creates a single instance using double-checked
 * locking. load must run before getNewApp or setNewApp, because keyChainMap stays null until
 * loadKeyChain fills it through readOrCreateMap. Every method first asks PatchProxy whether a
 * patch handles the call, and if so it returns the patch result without running its own body.
 */
package com.jalnoren.plugin.box.cache;

import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class NewAppCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static NewAppCache instance;
    /**
     * Static, so every caller shares this map; it holds its previous value (null at first) until a
     * load succeeds.
     */
    private static HashMap<String, String> keyChainMap;
    /**
     * Points at the same file that readOrCreateMap checks by name under PUBLIC_PATH, so the
     * existence check and the read or write hit one file.
     */
    private String cachePath = C.Path.PUBLIC_PATH + "new_list";

    private NewAppCache() {
    }

    public static NewAppCache getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[0], NewAppCache.class);
        if (proxyResult.isSupported) {
            return (NewAppCache) proxyResult.result;
        }
        if (instance == null) {
            synchronized (NewAppCache.class) {
                if (instance == null) {
                    instance = new NewAppCache();
                }
            }
        }
        return instance;
    }

    private void loadKeyChain() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            keyChainMap = readOrCreateMap("new_list", cachePath);
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("new_list文件异常");
            // Deleting the unreadable file means the next load finds no file, so readOrCreateMap
            // writes an empty map instead of failing again.
            deleteCacheFile(cachePath);
        }
    }

    public void load() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadKeyChain();
    }

    public String getNewApp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns whatever KeyChainUtil yields for "NEW_APP" from the shared map, which depends on
        // load having filled it.
        return KeyChainUtil.get().getKeyChain("NEW_APP", keyChainMap);
    }

    public void setNewApp(String appKey) {
        if (PatchProxy.proxy(new Object[]{appKey}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes both the file path and the in-memory map so KeyChainUtil can update the entry in
        // both.
        KeyChainUtil.get().setKeyChain("NEW_APP", appKey, cachePath, keyChainMap);
    }

    private HashMap<String, String> readOrCreateMap(String fileName, String path) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, path}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap<String, String>) proxyResult.result;
        }
        HashMap<String, String> map;
        // 说明没有存储过
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, fileName)) {
            // An absent file gets an empty map written at once, so a later load takes the read
            // branch.
            map = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(path, map);
        } else {
            map = KeyChainUtil.get().readKeyChainFile(path);
        }

        return map;
    }

    private void deleteCacheFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBFileUtil.deleteFile(path);
    }
}
