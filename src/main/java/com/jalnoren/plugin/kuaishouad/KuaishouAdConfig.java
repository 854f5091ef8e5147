/*
 * Fixed build constants for the Kuaishou ad plugin, marking a non-debug release build with its
 * version code and name.
 */
package com.jalnoren.plugin.kuaishouad;

/**
 * 构建配置
 */
public final class KuaishouAdConfig {
    public static final String buildType="release";
    public static final int versionCode = 9596000;
    public static final String versionName = "9.59.60.00";
    public static final boolean isDebug = false;
    public static final String packageName ="com.jalnoren.plugin.kuaishouad";
}
