/*
 * Collects app and device details for pay requests. Package lookups go through one helper that
 * returns null on failure, and the getters then fall back to 0 or an empty string instead of
 * throwing.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The app's and the device's details that the pay requests carry. */
public final class AppInfo2 {
    private AppInfo2() {
    }

    /**
     * Any failure, including an unknown package name, gives null, which the version getters treat
     * as no version.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width times height in pixels, for example "1080*2340", in the current orientation.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string when the package info could not be read.
        return info == null ? "" : info.versionName;
    }

    /**
     * Same value as getVersionName.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceInfo() {
        // Manufacturer, model and OS release joined by underscores, such as "Acme_X1_13".
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }
}
