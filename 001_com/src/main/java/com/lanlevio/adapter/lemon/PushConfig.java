/*
 * Holds compile-time constants for the push SDK: a result code, an action name, package-name
 * strings and build flags; LEGACY_PACKAGE_NAME holds the same value as PACKAGE_NAME.
 */
package com.lanlevio.adapter.lemon;

/**
 * SDK配置
 */
public final class PushConfig {

    public static final String SDK_VERSION = "4.0.4.0";

    public static final int RESULT_CODE = 504;

    public static final String ACTION_OPEN_CLIENT = "openClient";

    public static final String PACKAGE_NAME = "com.vivo.push";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.vivo.push";

    // 是否调试模式
    public static final boolean DEBUG = false;

    // 包变种标识
    public static final String BUILD_TYPE = "release";
}
