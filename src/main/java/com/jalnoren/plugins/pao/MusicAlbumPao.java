/*
 * Forwards music album queries and actions to the "MusicAlbum" plugin, and answers the queries
 * with fixed strings when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IMusicAlbum;

/**
 * 音乐专辑插件的代理；插件不在应用里时没有已下载的音乐、没有在播放，也不打开页面
 */
public class MusicAlbumPao extends BasePao {

    private static IMusicAlbum plugin() {
        return getPlugin("MusicAlbum");
    }

    public static String getMusicDownloadList() {
        IMusicAlbum plugin = plugin();
        // The fallback "[]" is text that parses as an empty JSON array.
        return plugin == null ? "[]" : plugin.getMusicDownloadList();
    }

    public static String isMusicPlaying() {
        IMusicAlbum plugin = plugin();
        // The playing state comes back as a string; the fallback is the text "false", not a
        // boolean, so callers must compare strings.
        return plugin == null ? "false" : plugin.isMusicPlaying();
    }

    public static void toMusicAlbum(String albumId, String albumName, String specifyId) {
        IMusicAlbum plugin = plugin();
        if (plugin != null) {
            plugin.toMusicAlbum(albumId, albumName, specifyId);
        }
    }

    public static void stopMusicPlay() {
        IMusicAlbum plugin = plugin();
        if (plugin != null) {
            plugin.stopMusicPlay();
        }
    }
}
