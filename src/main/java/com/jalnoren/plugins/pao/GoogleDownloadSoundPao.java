/*
 * gameGetSoundPath answers an empty string every time and looks up no plugin at all.
 */
package com.jalnoren.plugins.pao;

/**
 * 国际版下载游戏声音插件的代理。这个插件不在应用里（没有它的代码），所以像插件不存在时一样：没有声音路径
 */
public class GoogleDownloadSoundPao extends BasePao {

    /**
     * 游戏声音的路径（JSON）；没有时为 ""
     */
    public static String gameGetSoundPath() {
        return "";
    }
}
