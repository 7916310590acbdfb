package com.belvilix.main.model;

/**
 * 云服务状态
 */
public enum CloudDetailState {
    /**
     * NOT_OPEN means the service was not bought. NOT_SUPPORT means the device type cannot have it
     * at all.
     */
    NEAR_EXPIRE,        // 云服务快要过期
    HAS_EXPIRED,        // 云服务已经过期
    NOT_OPEN,           // 未购买/开通
    OPENED_NORMAL,      // 正常开通并可以使用
    NOT_SUPPORT         // 设备类型不支持开通云服务。
}
