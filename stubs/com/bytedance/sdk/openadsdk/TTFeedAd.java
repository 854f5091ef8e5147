package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's feed ad (an outside ad service that is not
 * rebuilt): only the type.
 */
public interface TTFeedAd extends TTNativeAd {
}
