/*
 * Compile-time constants naming the release build type and a package, with debug disabled.
 */
package com.lanlevio.adapter.lemon;

public final class FoundationBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FOUNDATION_PACKAGE = "com.garviza.foundation";

    public static final boolean DEBUG_ENABLED = false;
}
