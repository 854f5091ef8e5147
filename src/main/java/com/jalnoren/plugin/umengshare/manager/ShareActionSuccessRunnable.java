/*
 * Reports a successful shareToPlatform share to its ShareListener on the main thread.
 */
package com.jalnoren.plugin.umengshare.manager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享成功
 */
public class ShareActionSuccessRunnable implements Runnable {
    final ShareActionCallback callback;
    final SHARE_MEDIA media;

    ShareActionSuccessRunnable(ShareActionCallback callback, SHARE_MEDIA media) {
        this.callback = callback;
        this.media = media;
    }


    @Override
    public void run() {
        // Status 200 with message success; the platform becomes its ShareMediaCode.
        callback.listener.onShare(callback.manager.mediaToCode(media), 200, "success");
    }
}
