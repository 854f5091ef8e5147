/*
 * Opens parent center screens and reads its state through the plugin named by
 * AppModuleName.ParentCenter, which each method fetches anew.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IParentCenter;

/**
 * 家长中心插件的代理；插件不在应用里时什么也不做（流量保护为不限）
 */
public class ParentCenterPao extends BasePao {

    private static IParentCenter plugin() {
        return getPlugin(AppModuleName.ParentCenter);
    }

    public static void showParentCenter() {
        IParentCenter plugin = plugin();
        if (plugin != null) {
            plugin.showParentCenter();
        }
    }

    public static void openFeedback(String from) {
        IParentCenter plugin = plugin();
        if (plugin != null) {
            plugin.openFeedback(from);
        }
    }

    public static int getTrafficProtectionState() {
        IParentCenter plugin = plugin();
        // 2 is only the value used when the plugin is absent; every other state comes from the
        // plugin itself.
        return plugin == null ? 2 : plugin.getTrafficProtectionState();
    }

    public static boolean isInWebViewActivity() {
        IParentCenter plugin = plugin();
        // Gives false when the plugin is absent, so callers treat the app as not being inside the
        // plugin's web page.
        return plugin != null && plugin.isInWebViewActivity();
    }
}
