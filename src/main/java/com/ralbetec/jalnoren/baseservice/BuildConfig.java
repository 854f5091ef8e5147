package com.ralbetec.jalnoren.baseservice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.baseservice";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202001;
  public static final String VERSION_NAME = "2.2.1";
  public static final int sdkVersionCode = VERSION_CODE;
}
