/*
 * Holds fixed compile-time build constants for this plugin: debug off, release build type,
 * application id and version.
 */
package com.jalnoren.plugin.bdad;

public final class BdAdBuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String applicationId = "com.jalnoren.plugin.bdad";
    public static final int versionCode = 9596000;
    public static final String versionName = "9.59.60.00";
}
