/*
 * Compile-time build constants for a release build, with debug and logging both switched off.
 */
package com.lanlevio.adapter.lemon;

public final class BuildConfig4 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velravik.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOGGING = false;
}
