/*
 * Fixed build settings: a release build type with DEBUG and TEST_MODE both false.
 */
package com.lanlevio.adapter.lemon;

public final class BuildConfig5 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velravik.video.libcode";
  public static final String BUILD_TYPE = "release";
  public static final boolean TEST_MODE = false;
}
