/*
 * Holds a process-wide AppNavigator that setRouter sets, plus fixed release build flags.
 */
package com.lanlevio.adapter.lemon;

/**
 * 持有全局 AppNavigator 实例。
 */
public final class AppConfig {

    /**
     * Null until setRouter runs; getInstance returns whatever was last set.
     */
    public static AppNavigator navigator;

    public static AppNavigator getInstance() {
        return navigator;
    }

    public static void setRouter(AppNavigator navigator) {
        AppConfig.navigator = navigator;
    }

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
