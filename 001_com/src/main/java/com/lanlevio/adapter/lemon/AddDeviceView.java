package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;

/**
 * The device configuration page as the add-device presenters see it. The steps come in order:
 * connecting to the device, progress to 40, connecting the device to the cloud, progress to 80,
 * 95 and 98, then success or one of the failures.
 */
public interface AddDeviceView {
    void onConnectingDevice();

    void advanceProgressTo40();

    void onConnectingCloud();

    void advanceProgressTo80();

    void advanceProgressTo95();

    void advanceProgressTo98();

    void onConfigSuccess(String deviceId, String productName);

    void stepOnConfigFailed(int code);

    void onDeviceBoundByOthers(DeviceIsAddedInfo deviceIsAddedInfo);

    void onApplicationNetRecoverFailed(String deviceName, String deviceId, String productCode);

    void setNeedRedirectUrl(boolean needRedirectUrl);
}
