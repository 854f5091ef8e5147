package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdSDK (an outside ad service that is not rebuilt): the
 * version getter gives a fixed stand-in version.
 */
public class KsAdSDK {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
