package com.ralbetec.jalnoren.log;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.log";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200000;
  public static final String VERSION_NAME = "2.0.0";
  public static final int sdkVersionCode = VERSION_CODE;
}
