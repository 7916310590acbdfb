/*
 * Compile-time constants: the application id, a release build type, and debugging turned off.
 */
package com.lanlevio.adapter.lemon;

public final class SdkBuildConfig {

    public static final String APPLICATION_ID = "com.garviza.libsdkmedia";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_ENABLED = false;


}
