/*
 * Build-time constants: release build type, with the debug and dev flags both false.
 */
package com.lanlevio.adapter.lemon;

public final class AppBuildConfig4 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.firmwaveupgrade";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEV = false;

}
