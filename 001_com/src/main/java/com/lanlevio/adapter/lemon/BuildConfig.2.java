package com.lanlevio.adapter.lemon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garviza.common";
  public static final String BUILD_TYPE = "release";
}
