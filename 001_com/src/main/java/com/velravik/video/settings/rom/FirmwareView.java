/*
 * Callbacks through which FirmwarePresenter hands two firmware records and a battery level to its
 * screen.
 */
package com.velravik.video.settings.rom;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

public interface FirmwareView extends BaseView {
    void onFirmwaveInfo(DevFirmwaveInfo devFirmwaveInfo, DevFirmwaveInfo deviceFirmwareInfo);

    void showBatteryStatus(int batteryStatus);
}
