package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's dislike dialog types (an outside ad service
 * that is not rebuilt): only the callback that the app implements; the stand-in never shows the
 * dialog, so nothing calls it.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
