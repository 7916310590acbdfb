/*
 * Compile-time constants for this build: library package name, release build type, debug and test
 * flags, build time and version name.
 */
package com.lantedex;

public final class SdkBuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lantedex";
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_TEST_BUILD = false;
    public static final String BUILD_TIME = "2026-10-08 16:47:58";
    public static final String VERSION_NAME = "4.1.2.11";
}
