/*
 * Forwards rest screen actions and the story download to the "Rest" plugin, looked up per call;
 * without it they do nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRest;

/**
 * 休息界面插件的代理；插件不在应用里时不显示休息界面，也不在休息中
 */
public class RestPao extends BasePao {

    private static IRest plugin() {
        return getPlugin("Rest");
    }

    public static void showRest() {
        IRest plugin = plugin();
        if (plugin != null) {
            plugin.showRest();
        }
    }

    public static void firstToRest() {
        IRest plugin = plugin();
        if (plugin != null) {
            plugin.firstToRest();
        }
    }

    public static void downloadStory() {
        IRest plugin = plugin();
        if (plugin != null) {
            plugin.downloadStory();
        }
    }

    public static boolean isInRest() {
        IRest plugin = plugin();
        // Short-circuit && gives false without the plugin, so callers carry on as if no rest were
        // running.
        return plugin != null && plugin.isInRest();
    }
}
