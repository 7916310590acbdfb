package com.lanlevio.adapter.lemon;

/**
 * libIPCdouble 构建相关配置类
 */
public final class LibIpcBuildConfig {

    /**
     * 是否处于打包的 Debug 模式
     */
    public static final boolean DEBUG = false;

    /**
     * 构建的 BuildType
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 构建的包名
     */
    public static final String PACKAGE_NAME = "com.garviza.libIPCdouble";

}
