/*
 * Music album contract: read the downloads and play state, open an album at a given item, and stop
 * playback.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 音乐专辑插件
 */
public interface IMusicAlbum {

    /**
     * 已下载的音乐（Json）
     */
    String getMusicDownloadList();

    /**
     * 是否正在播放（"true"/"false"）
     */
    String isMusicPlaying();

    void toMusicAlbum(String albumId, String albumName, String specifyId);

    void stopMusicPlay();
}
