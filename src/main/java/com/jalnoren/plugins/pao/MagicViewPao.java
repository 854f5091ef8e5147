/*
 * Forwards home-screen animation and data requests to the "MagicView" plugin and answers its two
 * state queries; without the plugin the actions are dropped.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IMagicView;

/**
 * 首页魔法视图插件的代理；插件不在应用里时什么也不做
 */
public class MagicViewPao extends BasePao {

    private static IMagicView plugin() {
        return getPlugin("MagicView");
    }

    public static void gotoLittleFriendsAnimation(int type, String arg) {
        IMagicView plugin = plugin();
        if (plugin != null) {
            plugin.gotoLittleFriendsAnimation(type, arg);
        }
    }

    public static void requestData() {
        IMagicView plugin = plugin();
        if (plugin != null) {
            plugin.requestData();
        }
    }

    public static boolean isAtGame() {
        IMagicView plugin = plugin();
        // The short-circuit && keeps the call off a null plugin and gives false when it is absent;
        // isClickIntoBus follows the same pattern.
        return plugin != null && plugin.isAtGame();
    }

    public static boolean isClickIntoBus() {
        IMagicView plugin = plugin();
        return plugin != null && plugin.isClickIntoBus();
    }
}
