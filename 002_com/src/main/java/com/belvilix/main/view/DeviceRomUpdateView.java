/*
 * Declares view callbacks for update failures, an auto-upgrade dialog, receiver registration,
 * battery-info errors and coded errors.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;

public interface DeviceRomUpdateView extends BaseView {
    void openUpdateFail(String string);

    void showAutoUpgradeDialogIfNeed();

    void registerReceiverUpdateDeviceRom();

    void onUpgradeBatteryInfoError(String error);

    void showError(String errorCode,String error);
}
