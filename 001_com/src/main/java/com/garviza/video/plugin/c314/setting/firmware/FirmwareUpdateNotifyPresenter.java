/*
 * Contract for starting a firmware version check and deferring its reminder.
 */
package com.garviza.video.plugin.c314.setting.firmware;

public interface FirmwareUpdateNotifyPresenter {

    void checkFirmwareVersion(String deviceId);

    void laterNotifyRomVersion(String deviceId, String romVersion);
}
