package com.lanlevio.adapter.lemon;

/**
 * Renaming a device (its alias).
 */
public interface DeviceNameContract {

    interface View extends BaseCallbackView {
        /** The new name, once the server took it. */
        void onDeviceRenamed(String name);

        void showError(String error);
    }

    interface Presenter {
        void renameDevice(String deviceId, String alias);
    }
}
