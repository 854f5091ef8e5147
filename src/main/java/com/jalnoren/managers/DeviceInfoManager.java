/*
 * Answers a single statistics question by scanning the installed package list.
 */
package com.jalnoren.managers;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

/**
 * Facts about this device for the statistics.
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    public static DeviceInfoManager get() {
        return INSTANCE;
    }

    /**
     * "1" when this is the only app of the maker (package prefix of this app) on the device, else "0"
     */
    public String isOnlyOneJalnorenAppStr() {
        String own = App.get().getPackageName();
        // The prefix keeps the trailing dot: a.b.c gives a.b., so a.bc.x does not match. A name
        // without a dot is used whole as the prefix.
        String prefix = own.contains(".") ? own.substring(0, own.lastIndexOf('.') + 1) : own;
        // Flags 0 request no extra package details. The scan stops at the first other package that
        // has the prefix.
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            if (!own.equals(info.packageName) && info.packageName.startsWith(prefix)) {
                return "0";
            }
        }
        return "1";
    }
}
