/*
 * Looks the "HotFix" plugin up separately in each method. The patch path comes back as an empty
 * string rather than null when the plugin is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IHotFix;

/**
 * 游戏补丁插件的代理；插件不在应用里时不查询，补丁路径为空
 */
public class HotFixPao extends BasePao {

    public static void startRequestServiceHotFixInfo() {
        IHotFix plugin = getPlugin("HotFix");
        if (plugin != null) {
            plugin.startRequestServiceHotFixInfo();
        }
    }

    public static String getGamePatchPath() {
        IHotFix plugin = getPlugin("HotFix");
        return plugin == null ? "" : plugin.getGamePatchPath();
    }
}
