package com.ralbetec.jalnoren.baseservice;

public final class BuildConfig {
  public static final int sdkVersionCode = 202001;
}
