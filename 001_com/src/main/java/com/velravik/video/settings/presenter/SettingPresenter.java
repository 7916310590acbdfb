package com.velravik.video.settings.presenter;

public interface SettingPresenter {

    /**
     * 获得设备详情
     *
     * @param deviceId 设备id
     */
    void loadData(String deviceId);

    /**
     * 删除设备
     *
     * @param deviceId deviceId
     */
    void deleteDevice(String deviceId);

    /**
     * 设置报警
     *
     * @param deviceId deviceId
     * @param alarm alarm
     */
    void setAlarm(String deviceId, boolean alarm);

    /**
     * 检测智能帘是否初始化
     *
     * @param deviceId deviceId
     */
    void checkCurtain(String deviceId);

    /**
     * 获取 sn 序列号
     */
    void obtainSN();

    /**
     * channelId is sent as the channel number of the alarm request.
     */
    void loadSecurityState(String deviceId, int channelId);

    void obtainNightMode();

    /**
     * The result comes back through the view as an integer.
     */
    void getHQfrsStatus(String device_id);

    void setHqfrsStatus();
}
