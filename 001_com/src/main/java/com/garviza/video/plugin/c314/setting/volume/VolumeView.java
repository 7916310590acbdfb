/*
 * Callbacks a volume screen implements to receive the results of reading and setting device
 * volume; failures pass a numeric error code.
 */
package com.garviza.video.plugin.c314.setting.volume;

public interface VolumeView {

    /**
     * 获取设备音量成功回调。范围为0-100
     */
    void onGetVolumeSuccess(int volume);

    /**
     * 获取设备音量失败回调
     */
    void onGetVolumeFailed(int errorCode);


    /**
     * 设置设备音量成功回调
     * 范围为0-100
     */
    void onSetVolumeSuccess(int volume);

    /**
     * 设置设备音量失败回调
     */
    void onSetVolumeFailed(int errorCode);
}
