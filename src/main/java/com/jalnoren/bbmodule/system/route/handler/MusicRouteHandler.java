/*
 * Serves music routes by forwarding to MusicAlbumPao. The downloaded list and the playing state
 * are returned as JSON through setResponseAsJson, while opening the album page and stopping
 * playback report a RouteResult. setRouteData dispatches on the request method after passing the
 * request to the base class, and an unknown method sets no response.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.plugins.pao.MusicAlbumPao;

/**
 * Describe：音乐相关API
 */
public class MusicRouteHandler extends RouteParams {

    public MusicRouteHandler(String path) {
        super(path);
    }

    @Override
    public void setRouteData(RouteRequest bbRouterRequest) {
        super.setRouteData(bbRouterRequest);
        switch (bbRouterRequest.method) {
            case "getDownloadedList":
                getDownloadedList();
                break;
            case "isMusicPlaying":
                isMusicPlaying();
                break;
            case "openMusicPlayPage":
                openMusicPlayPage();
                break;
            case "stopMusicPlay":
                stopMusicPlay();
                break;
        }
    }

    /**
     * 获取已下载的音乐
     *
     */
    public void getDownloadedList() {
        setResponseAsJson(MusicAlbumPao.getMusicDownloadList());
    }

    /**
     * 获取是否正在播放音乐
     *
     */
    private void isMusicPlaying() {
        setResponseAsJson(MusicAlbumPao.isMusicPlaying());
    }

    /**
     * 打开音乐播放页
     *
     */
    private void openMusicPlayPage() {
        String albumId = getString("albumId");
        String albumName = getString("albumName");
        String specifyId = getString("specifyId");
        // Only albumId is required. albumName and specifyId are forwarded even when empty, and a
        // missing albumId answers invalidParam rather than fail.
        if (TextUtils.isEmpty(albumId)) {
            setResponseObject(RouteResult.invalidParam());
            return;
        }
        MusicAlbumPao.toMusicAlbum(albumId, albumName, specifyId);
        setResponseObject(RouteResult.success());
    }

    /**
     * 停止播放音乐
     *
     */
    private void stopMusicPlay() {
        MusicAlbumPao.stopMusicPlay();
        setResponseObject(RouteResult.success());
    }
}
