/*
 * Fixed build constants for a release build, with debug output and logging switched off.
 */
package com.lanlevio.adapter.lemon;

public final class AppBuildConfig3 {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.example.appplayer";
    public static final boolean LOG_ENABLED = false;
}
