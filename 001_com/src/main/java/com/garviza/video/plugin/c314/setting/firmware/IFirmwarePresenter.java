package com.garviza.video.plugin.c314.setting.firmware;

/**
 * Starts lookups of a device's new or current firmware version.
 */
public interface IFirmwarePresenter {
    void checkFirmwave(String deviceId);
    void checkCurrentFirmwave(String deviceId);
}
