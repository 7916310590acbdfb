package com.garviza.video.plugin.c314.setting.gesture;

/**
 * Requests to read or change a device's gesture call mode.
 */
public interface IGesturePresenter {
    void getGestureCallStatus(String deviceId);
    void setGestureCallStatus(String deviceId,int mode);
}
