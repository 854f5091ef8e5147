/*
 * Checks a permission for the calling process or this app, returning false for a null context.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描述：运行时权限
 */
public class PermissionUtil2 {

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
