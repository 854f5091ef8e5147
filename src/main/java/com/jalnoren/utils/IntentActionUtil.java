/*
 * Builds the intent that opens this app's own page in the system app details settings.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * 常用的系统页面 Intent
 */
public class IntentActionUtil {

    /**
     * 本应用的系统设置页（可从 Application 启动）
     */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", App.get().packName, null));
        // The flag is needed because the intent may be started from the Application context, which
        // has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
