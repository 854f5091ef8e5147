/*
 * Reports whether a plugin is registered under "CharactersLoading" without ever calling into it.
 */
package com.jalnoren.plugins.pao;

/**
 * 角色加载插件（启动时的角色加载动画）的代理
 */
public class CharactersLoadingPao extends BasePao {

    public static boolean isExistCharactersLoadingPlugin() {
        return getPlugin("CharactersLoading") != null;
    }
}
