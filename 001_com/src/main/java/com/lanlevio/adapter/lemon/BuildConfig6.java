/*
 * Holds fixed build constants: debugging off, release build type and package name.
 */
package com.lanlevio.adapter.lemon;

public final class BuildConfig6 {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.fenravio.libijkplayer";
    public static final String BUILD_TYPE = "release";
}
