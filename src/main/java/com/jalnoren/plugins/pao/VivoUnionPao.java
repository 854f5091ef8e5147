/*
 * getPluginName only returns the fixed plugin name; no plugin is looked up.
 */
package com.jalnoren.plugins.pao;

/**
 * vivo 联运插件的代理
 */
public class VivoUnionPao extends BasePao {

    public static String getPluginName() {
        return "VivoUnion";
    }
}
