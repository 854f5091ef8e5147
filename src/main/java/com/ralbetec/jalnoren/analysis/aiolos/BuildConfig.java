package com.ralbetec.jalnoren.analysis.aiolos;

public final class BuildConfig {
  public static final int sdkVersionCode = 201002;
}
