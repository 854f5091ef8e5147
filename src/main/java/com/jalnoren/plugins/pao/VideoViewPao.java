/*
 * Unlike the other proxies, this calls FrameCacheManager.getInstance() directly, so no plugin
 * check happens and the listener is handed straight on.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.plugin.videoview.cache.FrameCacheManager;

/**
 * 视频播放：启动视频的首帧缓存
 */
public class VideoViewPao extends BasePao {

    public static void createCacheFrame(CreateCacheFrameListener listener) {
        FrameCacheManager.getInstance().createCacheFrame(listener);
    }
}
