/*
 * Forwards the storage permission request to the Album plugin, which is looked up on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAlbum;

/**
 * 相册插件的代理；插件不在应用里时什么也不做
 */
public class AlbumPao extends BasePao {

    public static void requestExternalStoragePermission() {
        IAlbum plugin = getPlugin("Album");
        if (plugin != null) {
            plugin.requestExternalStoragePermission();
        }
    }
}
