/*
 * Defines callbacks for a device's online type changes, its removal and its user status, each
 * keyed by device id.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.device.OnlineType;

/**
 * 在线状态监听。
 */
public interface OnlineStateListener {
    void onOnlineTypeChanged(String deviceId, OnlineType onlineType);

    void onDeviceRemoved(String deviceId);

    void onDeviceStatus(String deviceId, int userStatus);
}
