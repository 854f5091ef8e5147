/*
 * Compile-time constants for the plugin build: debug off, release build type, its application ID
 * and version code and name.
 */
package com.jalnoren.plugin.thirdadshower;

public final class ThirdAdShowerBuildConfig {
    public static final boolean debug = false;
    public static final String APPLICATION_ID = "com.jalnoren.plugin.thirdadshower";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 9596000;
    public static final String VERSION_NAME = "9.59.60.00";
}
