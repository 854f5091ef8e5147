/*
 * Constants for the release build: application id, build type, debug flag off, version name and
 * version code.
 */
package com.jalnoren;

public final class AppBuildInfo {
  public static final String APPLICATION_ID = "com.jalnoren";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "9.59.60.00";

  public static final int VERSION_CODE = 9596000;
}
