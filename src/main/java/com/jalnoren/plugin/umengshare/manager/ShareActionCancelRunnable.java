/*
 * Reports a cancelled shareToPlatform share to its ShareListener on the main thread.
 */
package com.jalnoren.plugin.umengshare.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享取消
 */
public class ShareActionCancelRunnable implements Runnable {
    final ShareActionCallback callback;
    final SHARE_MEDIA media;


    ShareActionCancelRunnable(ShareActionCallback callback, SHARE_MEDIA media) {
        this.callback = callback;
        this.media = media;
    }


    @Override
    public void run() {
        // Status 0 with message cancel; a platform mediaToCode does not list reports OTHER.
        callback.listener.onShare(callback.manager.mediaToCode(media), 0, "cancel");
    }
}
