/*
 * Holds compile-time constants for this build: debug off, release build type, the package name,
 * and numeric and dotted version identifiers.
 */
package com.jalnoren.plugin.welcomeinsert;

public final class BuildInfo {
    public static final boolean debugEnabled = false;
    public static final String buildType = "release";
    public static final String packageName = "com.jalnoren.plugin.welcomeinsert";
    public static final int versionCode = 9596000;
    public static final String versionName = "9.59.60.00";
}
