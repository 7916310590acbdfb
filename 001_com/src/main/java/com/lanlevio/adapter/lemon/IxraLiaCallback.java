package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * What {@link IxraLiaLoader} reports when it has checked the plugin's device: the device may be
 * opened (own or shared) or the check failed. The loader's finer outcomes map onto these two.
 */
public interface IxraLiaCallback {

    void onGetIxraLiaIsMy(Device device);

    void onFailed(String msg);

    default void hideloading() {
    }

    default void openMessageActivity() {
    }

    default void showMineDevice(Device device) {
        onGetIxraLiaIsMy(device);
    }

    default void showSharedDevice(Device device) {
        onGetIxraLiaIsMy(device);
    }

    default void showMaybeMine(String owner) {
        onFailed(owner);
    }

    default void showOtherOwnerDevice(String owner, boolean fromHw) {
        onFailed(owner);
    }

    default void showError(String msg) {
        onFailed(msg);
    }

    default void showNetError() {
        onFailed(null);
    }

    default void showServiceError() {
        onFailed(null);
    }

    default void showLoginRequired() {
        onFailed(null);
    }

    default void showDeviceBlocked() {
        onFailed(null);
    }

    default void showRoleSelect() {
        onFailed(null);
    }
}
