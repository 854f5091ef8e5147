/*
 * Tells whether a package is installed by asking PackageManager for its info.
 * NameNotFoundException means it is absent, and any other exception propagates.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 已安装的应用
 */
public class ApkUtil {

    public static boolean isInstalled(String packageName) {
        try {
            BBHelper.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
