/*
 * Turns Umeng events from the share board opened by shareWithBoard into ShareListener.onShare
 * reports: success, error and cancel each wrap the platform in a runnable that runs on the main
 * thread and converts it with the manager's mediaToCode. onStart reports nothing.
 */
package com.jalnoren.plugin.umengshare.manager;

import com.jalnoren.listeners.ShareListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;

/**
 * 分享回调
 */
public class UmengShareCallback implements UMShareListener {
    /**
     * Both fields are read directly by the three Share runnables when they run.
     */
    final ShareManager manager;
    final ShareListener listener;

    UmengShareCallback(ShareManager manager, ShareListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        manager.runOnMainThread(new ShareSuccessRunnable(this, platform));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable t) {
        // Error goes through QueuedWork rather than the manager's activity.
        QueuedWork.runInMain(new ShareErrorRunnable(this, share_media, t));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        manager.runOnMainThread(new ShareCancelRunnable(this, share_media));
    }
}
