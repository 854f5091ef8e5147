/*
 * Holds constant build metadata for the ad SDK plugin: a release build with debug off, its package
 * name, and its version code and name.
 */
package com.jalnoren.plugin.baidusdk;

public final class BaiduSdkBuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.baidusdk";
    public static final int VERSION_CODE = 9596000;
    public static final String VERSION_NAME = "9.59.60.00";
}
