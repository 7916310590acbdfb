package com.velravik.video.newcloudsd.devstatus;

import com.velravik.sdk.platform.constant.device.OnlineType;

/**
 * Reads and sets device status, and mirrors the sleep state to the platform.
 */
public interface DevStatusPresenter {

    /**
     * 获取设备当前状态
     * @param deviceId
     */
    void getDevStatus(String deviceId);

    /**
     * 设置设备状态
     * @param deviceId
     * @param status
     */
    void setDevStatus(String deviceId ,int status);

    /**
     * 设置休眠状态
     * @param devID
     * @param eOnline
     */
    void setSleepStatus(String devID, OnlineType eOnline);
}
