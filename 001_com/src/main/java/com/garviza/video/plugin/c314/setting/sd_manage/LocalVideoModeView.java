/*
 * Callbacks for reading local video mode, with a status and device-type flag, and for writing it.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

public interface LocalVideoModeView {

    void getLocalVideoModeSuccess(boolean status, boolean isDeviceTypeOK);

    void getLocalVideoModeFail();

    void setLocalVideoModeSuccess();

    void setLocalVideoModeFail();

}
