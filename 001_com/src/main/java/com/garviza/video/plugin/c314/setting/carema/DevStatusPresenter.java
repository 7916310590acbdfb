/*
 * Contract for reading a camera device's run state, changing it, and reporting its sleep status.
 */
package com.garviza.video.plugin.c314.setting.carema;

import com.velravik.sdk.platform.constant.device.OnlineType;

public interface DevStatusPresenter {
    void getDevStatus(String deviceId);

    void setDevStatus(String deviceId, int status);

    void setSleepStatus(String deviceId, OnlineType onlineType);
}
