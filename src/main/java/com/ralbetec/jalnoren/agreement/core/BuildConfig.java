package com.ralbetec.jalnoren.agreement.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TIME = "1632644163";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 20411;
  public static final String VERSION_NAME = "2.4.11";
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.agreement.core";
}
