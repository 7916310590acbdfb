package com.lanlevio.adapter.lemon;

/**
 * Deleting a device from its settings or the device manager.
 */
public class DeleteDeviceContract {
    public interface View {
        void onLoading();

        default void hideLoading() {
        }

        /** The cloud delete finished; the screen then clears local data (DeviceDeleteNotifier). */
        void onDeviceDeleted();

        void onDeleteFailed(String errMsg);
    }

    public interface Presenter {
        void deleteDevice(String deviceId);
    }
}
