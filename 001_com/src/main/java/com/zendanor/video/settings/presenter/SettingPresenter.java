/*
 * Defines the settings-screen actions for one device by its id: alarm state, security state,
 * deletion, cloud state and clearing its data.
 */
package com.zendanor.video.settings.presenter;

public interface SettingPresenter {
    /**
     * 获取有没有报警信息
     */
    void loadData(String deviceId);

    /**
     * 设置推送
     */
    void setAlarm(String deviceId, boolean open);

    /**
     * The channel number is sent with the alarm query.
     */
    void loadSecurityState(String deviceId, int mchannelNum);

    void deleteDevice(String deviceId);

    void getCloudState(String deviceId);

    void clearDeviceData(String deviceId);

}
