/*
 * Records through ApkUtil that the permission dialog has been shown. A null or empty array, as an
 * interrupted request delivers, records nothing.
 */
package com.jalnoren.utils.permissionsutils;

import com.jalnoren.utils.ApkUtil;

/**
 * 系统权限弹窗的结果
 */
public class RequestPermissionResultManager {

    private static final RequestPermissionResultManager INSTANCE = new RequestPermissionResultManager();

    public static RequestPermissionResultManager get() {
        return INSTANCE;
    }

    /**
     * 弹窗出现过（有权限被问到），之后的启动只再问还能弹出的权限
     */
    public void onRequestPermissionsResult(String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            ApkUtil.requestedPermissionsOnce();
        }
    }
}
