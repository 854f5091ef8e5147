package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's ad manager (an outside ad service that is not
 * rebuilt): the version getter gives a fixed stand-in version.
 */
public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}
