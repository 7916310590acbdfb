/*
 * Contract for a pane-container presenter. It takes the current device, its id and its
 * VideoDataType, and holds a PSP image flag and result path. It reacts to pause, resume and
 * destroy and sets up panorama, PSP and PTZ control.
 */
package com.garviza.video.plugin.c314.control.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.common.constant.VideoDataType;

public interface IPaneContainerPresenter {
    void setPspImgFlag(boolean loading);

    boolean getPspImgFlag();

    void setPspImgSuccess(String path);

    /**
     * 设置当前设备信息
     */
    void setDevice(Device deviceId);

    /**
     * 设置设备id
     */
    void setDeviceId(String deviceId);

    /**
     * 当前播放设备类型
     */
    void setDeviceType(VideoDataType videoDataType);

    void destroy();

    void onPause();

    void onResume();

    void ptzSuccess();

    void ptzBorder();

    void initPanorama();

    void initPsp();

    void initPtzControl(boolean isAll);
}
