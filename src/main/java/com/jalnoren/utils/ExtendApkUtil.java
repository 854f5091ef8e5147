/*
 * Filters the package manager's list of installed packages by a package name prefix, plus this
 * app's own package.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps
 */
public class ExtendApkUtil {

    /**
     * The packages of the maker's apps installed on the device, this app included
     */
    public static List<String> getInstalledAppListWithJalnoren() {
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            // Both tests sit in one condition, so this app's package is added only once, even if
            // it also matches the prefix.
            if (info.packageName.startsWith("com.ralbetec.jalnoren.") || info.packageName.equals(App.get().packName)) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }
}
