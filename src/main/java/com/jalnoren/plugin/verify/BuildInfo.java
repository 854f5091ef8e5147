/*
 * Compile-time constants describing this package's build: a release, non-debug build with its
 * numeric version code and version name.
 */
package com.jalnoren.plugin.verify;

public final class BuildInfo {
    public final static boolean DEBUG = false;
    public final static String BUILD_TYPE = "release";
    public final static String PACKAGE_NAME = "com.jalnoren.plugin.verify";
    public final static int VERSION_CODE = 9596000;
    public final static String VERSION_NAME = "9.59.60.00";
}
