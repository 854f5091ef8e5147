/*
 * Reports a failed share-board share to its ShareListener on the main thread.
 */
package com.jalnoren.plugin.umengshare.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享错误
 */
public class ShareErrorRunnable implements Runnable {
    final UmengShareCallback callback;
    final SHARE_MEDIA media;
    final Throwable error;


    ShareErrorRunnable(UmengShareCallback callback, SHARE_MEDIA media, Throwable error) {
        this.callback = callback;
        this.media = media;
        this.error = error;
    }


    @Override
    public void run() {
        // Status -1 carries the throwable's message, which can be null when the throwable has
        // none.
        callback.listener.onShare(callback.manager.mediaToCode(media), -1, error.getMessage());
    }
}
