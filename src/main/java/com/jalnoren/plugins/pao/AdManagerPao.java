package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * 广告管理插件的代理；插件不存在时各开关为关闭
 */
public class AdManagerPao extends BasePao {

    private static IAdManager plugin() {
        return getPlugin("AdManager");
    }

    public static boolean isMediaPushOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaPushOpen();
    }

    public static void removeAllBanner() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.removeAllBanner();
        }
    }

    public static boolean isRestStoryOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isRestStoryOpen();
    }

    public static boolean isRestAppOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isRestAppOpen();
    }
}
