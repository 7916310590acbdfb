/*
 * Holds fixed build constants: debug off, the package name and build type.
 */
package com.lanlevio.adapter.lemon;

public final class AppConfig2 {
    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final String PACKAGE_NAME = "com.garviza.video";
    public static final String BUILD_TYPE = "release";

}
