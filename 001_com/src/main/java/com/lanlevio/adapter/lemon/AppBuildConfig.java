/*
 * Compile-time constants for the application build: a release build with DEBUG false and an empty
 * flavor and flavor dimension.
 */
package com.lanlevio.adapter.lemon;

public final class AppBuildConfig {
  // Fields from app build config
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garviza.appalcidae";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String FLAVOR_DIMENSION = "";
}
