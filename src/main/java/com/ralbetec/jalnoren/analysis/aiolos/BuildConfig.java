package com.ralbetec.jalnoren.analysis.aiolos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.analysis.aiolos";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 201002;
  public static final String VERSION_NAME = "2.1.2";
  public static final int sdkVersionCode = VERSION_CODE;
}
