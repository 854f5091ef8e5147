/*
 * Build-time constants for this module: application id, release build type, version code and name,
 * and a false DEBUG flag.
 */
package com.jalnoren.baseservice;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.jalnoren.baseservice";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9596000;
  public static final String VERSION_NAME = "9.59.60.00";
  public static final boolean DEBUG = false;
}
