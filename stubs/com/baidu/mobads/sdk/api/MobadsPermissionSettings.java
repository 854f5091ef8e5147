/*
 * These setters ignore the switch, unlike the SDK's.
 */
package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu Mobads SDK's permission switches (an outside ad service that is not
 * rebuilt): the stand-in reads nothing from the device, so the switches change nothing.
 */
public class MobadsPermissionSettings {

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }
}
