/*
 * Compile-time constants describing a release, non-debug build of the web view plugin and its
 * version.
 */
package com.jalnoren.plugin.webview;

public final class WebViewBuildConfig {

    public static final boolean isDebug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.jalnoren.plugin.webview";
    public static final int versionCode = 9596000;
    public static final String versionName = "9.59.60.00";
}
