package com.lanlevio.adapter.lemon;

/**
 * 持有全局 AppNavigator 实例。
 */
public class AppConfig {

    public static AppNavigator navigator;

    public static AppNavigator getNavigator() {
        return navigator;
    }

    public static void setNavigator(AppNavigator navigator) {
        AppConfig.navigator = navigator;
    }
}
