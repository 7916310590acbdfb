package com.belvilix.main.constant;

/**
 * 获取类型
 */
public enum AchieveType {
    // 返回缓存数据
    CACHE_ONLY,
    // 返回服务器数据
    SERVER_ONLY,
    // 先返回缓存数据，再返回服务器数据
    CACHE_FIRST,
    // 先返回服务器数据，再返回缓存数据
    SERVER_FIRST,
    // 取缓存数据，缓存为null则取数据库，数据库为null则取服务器，
    // 服务器也返回null则返回null
    DEFAULT
}
