package com.garviza.common.constant;

/**
 * @description 获取数据来源
 */

public enum AchieveType {
    /**
     * 只从缓存中获取
     */
    CACHE_ONLY,
    /**
     * 只从服务器上获取
     */
    SERVER_ONLY,
    /**
     * 优先从缓存中获取
     */
    CACHE_FIRST,
    /**
     * 优先从服务器上获取
     */
    SERVER_FIRST,
    /**
     * 默认方式，由设备类型配置
     */
    DEFAULT,
}
