/*
 * Reports a cancelled share-board share to its ShareListener on the main thread.
 */
package com.jalnoren.plugin.umengshare.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享取消
 */
public class ShareCancelRunnable implements Runnable {
    final UmengShareCallback callback;
    final SHARE_MEDIA media;



    ShareCancelRunnable(UmengShareCallback callback, SHARE_MEDIA media) {
        this.callback = callback;
        this.media = media;
    }


    @Override
    public void run() {
        // Status 0 with message cancel, platform converted through mediaToCode.
        callback.listener.onShare(callback.manager.mediaToCode(media), 0, "cancel");
    }
}
