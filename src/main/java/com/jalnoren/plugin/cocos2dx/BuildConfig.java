package com.jalnoren.plugin.cocos2dx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.cocos2dx";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9596000;
  public static final String VERSION_NAME = "9.59.60.00";
}
