/*
 * Passes rest-screen requests to the "CharacterRest" plugin, looked up anew on every call, and
 * drops them when that lookup gives null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ICharacterRest;

/**
 * 角色休息画面插件的代理；插件不存在时什么也不做
 */
public class CharacterRestPao extends BasePao {

    private static ICharacterRest plugin() {
        return getPlugin("CharacterRest");
    }

    /**
     * All five arguments reach the plugin unchanged; nothing here checks the time value or the
     * strings.
     */
    public static void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId) {
        ICharacterRest plugin = plugin();
        if (plugin != null) {
            plugin.showRest(time, forceRest, clientInfo, accessToken, appId);
        }
    }

    public static void requestConfigImage(String appId, String clientInfo) {
        ICharacterRest plugin = plugin();
        if (plugin != null) {
            plugin.requestConfigImage(appId, clientInfo);
        }
    }
}
