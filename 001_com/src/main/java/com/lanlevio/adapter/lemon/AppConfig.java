package com.lanlevio.adapter.lemon;

public final class AppConfig {
    /**
     * 标识是否是debug版本.
     */
    public final static boolean DEBUG = false;

    /**
     * Builder type.
     */
    public final static String BUILD_TYPE = "release";

    public final static String PACKAGE_NAME = "com.garviza.libcore";
}
