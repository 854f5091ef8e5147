/*
 * Shared unchecked plugin lookup for the static wrappers.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * 插件代理的基类：按名称取插件，插件不存在时为 null，调用方什么也不做
 */
public class BasePao {

    @SuppressWarnings("unchecked")
    public static <T> T getPlugin(String name) {
        // A mismatched type fails at the caller's assignment, not here.
        return (T) PluginUtil.getPluginWithoutCheck(name);
    }
}
