/*
 * Five cloud storage detail states, covering expiry, not opened, normal and unsupported.
 */
package com.velravik.sdk.cloud.entity;

/**
 * 文件描述：云存储详情状态
 */

public enum CloudDetailState {
    NEAR_EXPIRE,
    HAS_EXPIRED,
    NOT_OPEN,
    OPENED_NORMAL,
    NOT_SUPPORT
}
