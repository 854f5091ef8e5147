/*
 * Checks a runtime permission against the application context. Also opens this app's settings
 * page, where the user can grant what was denied.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;
import com.jalnoren.utils.IntentActionUtil;

/**
 * 运行时权限
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的系统设置页（在那里管理权限）
     */
    public static void jumpToPermissionPage() {
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
    }
}
