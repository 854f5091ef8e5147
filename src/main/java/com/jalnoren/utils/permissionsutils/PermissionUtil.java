package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;

/**
 * 运行时权限
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
