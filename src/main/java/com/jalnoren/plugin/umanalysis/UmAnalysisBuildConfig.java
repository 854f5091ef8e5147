/*
 * Fixed build constants for the analytics module: a release build with debugging off, plus its
 * application id, version code and version name.
 */
package com.jalnoren.plugin.umanalysis;

public final class UmAnalysisBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.umanalysis";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9596000;
  public static final String VERSION_NAME = "9.59.60.00";
}
