/*
 * Gives a fixed text, not the SDK's version.
 */
package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu Mobads SDK's AdSettings (an outside ad service that is not rebuilt):
 * the version getter gives a fixed stand-in version.
 */
public class AdSettings {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
