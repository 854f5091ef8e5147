/*
 * Caches the package names of installed apps. init loads them on a ThreadManager thread.
 * getInstalledApps is synchronized, so a caller arriving during that load waits for it and the
 * list is built only once. Apps installed later are not reflected.
 */
package com.jalnoren.utils.downloadutils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的包名（SDK 初始化时在后台读出，之后直接取）
 */
public class InstallUtil {

    private static final InstallUtil INSTANCE = new InstallUtil();

    private volatile List<String> installedApps;

    public static InstallUtil get() {
        return INSTANCE;
    }

    public void init() {
        ThreadManager.getInstance().run(this::getInstalledApps);
    }

    public synchronized List<String> getInstalledApps() {
        if (installedApps == null) {
            List<String> apps = new ArrayList<>();
            for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
                apps.add(info.packageName);
            }
            installedApps = apps;
        }
        return installedApps;
    }
}
