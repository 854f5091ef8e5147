/*
 * Sends a movie-play result to the game as a string, on a fixed channel and event name, through
 * GameCallbackManager.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.utils.GameCallbackManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 通知游戏视频播放结果
 */
public class PlayMovieCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int STATUS_NONE = 0;
    public static final int STATUS_DONE = 1;

    public static void notifyPlayOk(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, "do(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int is sent as its decimal string, so STATUS_DONE goes out as "1".
        GameCallbackManager.gameCallback("PLAY_MOVIE_CALLBACK", "GLOBAL_PLAY_MOVIE_OK", status + "");
    }
}
