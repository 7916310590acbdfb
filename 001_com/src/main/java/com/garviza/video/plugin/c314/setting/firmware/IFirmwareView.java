package com.garviza.video.plugin.c314.setting.firmware;

/**
 * Receives the new or current firmware version string for display.
 */
public interface IFirmwareView {
    void onFirmwareNewInfo(String firewareVersion);
    void onFirmwareCurrentInfo(String firewareVersion);
}
