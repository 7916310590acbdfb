package com.garviza.video.plugin.c314.setting.firmware;

/**
 * Callbacks for a new-version prompt and for the arrival of current firmware info.
 */
public interface FirmwareUpdateNotifyView {

    void onNotifyNewVersion(String currentVersion, String newVersion, String version_desc);

    void onGetFirmwareCurrentInfo();
}
