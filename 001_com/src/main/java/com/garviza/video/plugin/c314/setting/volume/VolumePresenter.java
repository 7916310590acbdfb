/*
 * Contract for reading and writing one device channel's volume, on a 0–100 scale.
 */
package com.garviza.video.plugin.c314.setting.volume;

public interface VolumePresenter {

    /**
     * 设置设备音量，设备音量范围为0-100
     */
    void setDeviceVolume(String deviceId, int chno, int volume);

    /**
     * 获取设备音量，设备音量范围为0-100
     */
    void getDeviceVolume(String deviceId, int chno);
}
