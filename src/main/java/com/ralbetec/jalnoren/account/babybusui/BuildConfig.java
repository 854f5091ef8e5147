package com.ralbetec.jalnoren.account.babybusui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.account.babybusui";
  @Deprecated
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.account.babybusui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 301001;
  public static final String VERSION_NAME = "3.1.1";
  public static final String sdkVersion = VERSION_NAME;
}
