package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.device.OnlineType;

/** Reads and sets a device's status; results go to a DevStatusView. */
public interface DevStatusPresenter {
    void setDevStatus(String deviceId, int status);

    void getDevStatus(String deviceId);

    void setSleepStatus(String deviceId, OnlineType onlineType);
}
