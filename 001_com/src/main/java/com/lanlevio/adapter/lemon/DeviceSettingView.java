package com.lanlevio.adapter.lemon;

/**
 * A settings screen that can clear the device's saved data (AboutSettingActivity).
 */
public interface DeviceSettingView extends BaseCallbackView {
    void onClearDeviceDataSuccess();

    void showError(String msg);
}
