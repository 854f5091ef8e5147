package com.jalnoren.plugins.pao;

/**
 * 角色休息插件的代理。该插件不在应用里（没有它的代码），所以像插件不存在时一样：不显示角色休息画面，不请求配置图
 */
public class CharacterRestPao extends BasePao {

    public static void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId) {
    }

    public static void requestConfigImage(String appId, String clientInfo) {
    }
}
