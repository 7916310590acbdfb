/*
 * Compile-time constants that fix the build state to RELEASE and set the version string, plus the
 * DEBUG/RELEASE enum they use.
 */
package com.velravik.sdk;

public class VelravikSDKConfig {
    /**
     * SDK状态配置
     */
    public static final SDKState SDK_STATE = SDKState.RELEASE;
    /**
     * SDK版本号
     */
    public static final String VERSION = "V1.0";

    /**
     * SDK构建状态
     */
    public enum SDKState {
        /**
         * 开发阶段
         */
        DEBUG,
        /**
         * 发行阶段
         */
        RELEASE
    }
}
