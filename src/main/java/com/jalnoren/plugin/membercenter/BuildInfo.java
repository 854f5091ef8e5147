/*
 * Fixed build constants for this module: a release build with debugging off, plus its application
 * id and version.
 */
package com.jalnoren.plugin.membercenter;

public final class BuildInfo {

  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.membercenter";
  public static final int VERSION_CODE = 9596000;
  public static final String VERSION_NAME = "9.59.60.00";
}
