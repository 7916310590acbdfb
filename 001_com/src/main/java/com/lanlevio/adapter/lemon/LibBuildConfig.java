/*
 * Compile-time constants for the library module: a release build with DEBUG false.
 */
package com.lanlevio.adapter.lemon;

public final class LibBuildConfig {
  // Fields from build config
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garviza.libappad";
  public static final String BUILD_TYPE = "release";
}
