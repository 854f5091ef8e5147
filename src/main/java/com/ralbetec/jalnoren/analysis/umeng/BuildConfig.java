package com.ralbetec.jalnoren.analysis.umeng;

public final class BuildConfig {
  public static final int sdkVersionCode = 201002;
}
