/*
 * Forwards exit actions and exit analytics to the "Shutdown" plugin, which each method looks up on
 * its own.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IShutdown;

/**
 * 退出插件的代理；插件不在应用里时什么也不做
 */
public class ShutdownPao extends BasePao {

    public static void exitGameForSuperApp() {
        IShutdown plugin = getPlugin("Shutdown");
        if (plugin != null) {
            plugin.exitGameForSuperApp();
        }
    }

    public static void showExitGameDialog() {
        IShutdown plugin = getPlugin("Shutdown");
        if (plugin != null) {
            plugin.showExitGameDialog();
        }
    }

    /**
     * The type and three strings go to the plugin in this order; nothing here checks them.
     */
    public static void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        IShutdown plugin = getPlugin("Shutdown");
        if (plugin != null) {
            plugin.setExitGameAnalysis(type, var1, var2, var3);
        }
    }
}
