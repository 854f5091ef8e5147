package com.qq.e.comm.managers.status;

/**
 * Stand-in for the Tencent GDT ad SDK's SDKStatus (an outside ad service that is not rebuilt):
 * the version getter gives a fixed stand-in version.
 */
public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
