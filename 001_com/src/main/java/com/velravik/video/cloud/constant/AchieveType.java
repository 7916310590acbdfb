package com.velravik.video.cloud.constant;

/**
 * Chooses whether data is loaded from the local cache, the server or both.
 */
public enum AchieveType {
  /**
   * 只查询缓存
   */
  CACHE_ONLY,

  /**
   * 只服务器查询
   */
  SERVER_ONLY,

  /**
   * 优先缓存, 后服务器查询
   */
  CACHE_FIRST,

  /**
   * 优先服务器查询, 后缓存
   */
  SERVER_FIRST,

  /**
   * 同CACHE_FIRST
   */
  DEFAULT
}
