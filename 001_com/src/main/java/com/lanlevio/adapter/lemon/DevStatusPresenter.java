package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.device.OnlineType;

/** Reads and sets a device's status; results go to a DevStatusView. */
public interface DevStatusPresenter {
    void setDevStatus2(String deviceId, int status);

    void getDevStatus4(String deviceId);

    void setSleepStatus2(String deviceId, OnlineType onlineType);
}
