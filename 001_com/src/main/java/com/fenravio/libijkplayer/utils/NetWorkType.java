package com.fenravio.libijkplayer.utils;

/**
 * <pre>
 *     desc   : 网络类型枚举
 * </pre>
 */
public enum NetWorkType {
    /**
     * Unlike NetType, mobile networks are not split by generation.
     */
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_NONE;
}
