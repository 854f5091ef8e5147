/*
 * Compares the manifest permissions with those already granted and only logs the ones still
 * missing. Nothing is requested here.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.List;

/**
 * 权限服务：启动时开始处理动态权限之前，记下清单中还没有授予的危险权限
 */
public class PermissionsServiceManager {

    private static final PermissionsServiceManager INSTANCE = new PermissionsServiceManager();

    public static PermissionsServiceManager get() {
        return INSTANCE;
    }

    public void init() {
        // Both helpers receive the application context; the first list is checked against the
        // grants and only the ungranted remainder is kept.
        List<String> needed = ExtendPermissonUtil.getFailPermissions(App.get(),
                ExtendPermissonUtil.getManifestPermissions(App.get()));
        LogUtil.i("PermissionsServiceManager", "permissions not granted yet: " + needed);
    }
}
