/*
 * Compile-time constants giving the application ID, a release build type and debugging switched
 * off.
 */
package com.lanlevio.adapter.lemon;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garviza.libplayer3";
  public static final String BUILD_TYPE = "release";
}
