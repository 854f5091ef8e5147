/*
 * Album plugin contract; AlbumPao calls it only when the plugin is present.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 相册插件
 */
public interface IAlbum {

    void requestExternalStoragePermission();
}
