package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's privacy controller (an outside ad service that
 * is not rebuilt): the app overrides what the SDK may use.
 */
public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }
}
