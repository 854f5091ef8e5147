package com.ralbetec.jalnoren.account.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.account.manager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 301001;
  public static final String VERSION_NAME = "3.1.1";
  public static final String sdkVersion = "3.1.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.account.manager";
}
