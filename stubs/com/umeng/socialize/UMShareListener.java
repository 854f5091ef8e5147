package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/*
 * Stand-in for the UMeng Share SDK (an outside share service that is not rebuilt): see ShareAction.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
