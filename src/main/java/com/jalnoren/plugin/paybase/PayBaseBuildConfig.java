/*
 * Constant build metadata for this pay module: its package name, a release build type, the version
 * values and a debug flag that is off.
 */
package com.jalnoren.plugin.paybase;

/**
 * 模块构建信息
 */
public final class PayBaseBuildConfig {
    public static final String packageName = "com.jalnoren.plugin.paybase";
    public static final String buildType = "release";
    public static final int versionCode = 9596000;
    public static final String versionName = "9.59.60.00";
    public static final boolean debug = false;
}
