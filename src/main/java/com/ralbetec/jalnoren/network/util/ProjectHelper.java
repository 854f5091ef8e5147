/*
 * Looks up one manifest meta-data value for the running app's own package.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用清单中的 meta-data
 */
public class ProjectHelper {

    /**
     * @return 清单中 key 对应的值，没有时为 null
     */
    public static Object loadMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so that case
            // returns null, like a missing key.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
