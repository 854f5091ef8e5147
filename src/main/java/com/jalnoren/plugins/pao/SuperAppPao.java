/*
 * Stores and reads collection app data and starts collection app downloads through the "SuperApp"
 * plugin, which is fetched on every call. When the plugin is absent, reads fall back to an empty
 * string rather than null, and writes and downloads are dropped.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.ISuperApp;

/**
 * 合集应用插件的代理；插件不在应用里时没有数据（空字符串），也不保存、不下载
 */
public class SuperAppPao extends BasePao {

    private static ISuperApp plugin() {
        return getPlugin("SuperApp");
    }

    /**
     * Nothing is kept here when the plugin is absent, so data saved at that point cannot be read
     * back later.
     */
    public static void saveChildPackageData(String packageName, String jumpParams) {
        ISuperApp plugin = plugin();
        if (plugin != null) {
            plugin.saveChildPackageData(packageName, jumpParams);
        }
    }

    public static String getSuperAppDatas() {
        ISuperApp plugin = plugin();
        return plugin == null ? "" : plugin.getSuperAppDatas();
    }

    public static String getSuperAppGroupData() {
        ISuperApp plugin = plugin();
        return plugin == null ? "" : plugin.getSuperAppGroupData();
    }

    public static void setSuperAppGroupData(String data) {
        ISuperApp plugin = plugin();
        if (plugin != null) {
            plugin.setSuperAppGroupData(data);
        }
    }

    public static String getDefaultSuperAppData() {
        ISuperApp plugin = plugin();
        return plugin == null ? "" : plugin.getDefaultSuperAppData();
    }

    public static void downloadSuperApp(OpenAppBean openAppBean) {
        ISuperApp plugin = plugin();
        if (plugin != null) {
            plugin.downloadSuperApp(openAppBean);
        }
    }
}
