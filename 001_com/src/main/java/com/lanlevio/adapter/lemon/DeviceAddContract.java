package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adding a device by its id: the model asks the platform how the id is bound, the presenter turns
 * that into one view call.
 */
public interface DeviceAddContract {

    interface Model {
        Observable<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfo(String deviceId);
    }

    interface View {
        void showQueryError(String message);

        void showDeviceIdError(String message);

        /**
         * The device is already bound; ownerName is its owner's account name.
         */
        void onDeviceAdded(String deviceId, String ownerName);

        void onDeviceOffline(String deviceId);

        void onDeviceAddable(String deviceId);
    }

    /**
     * A screen that holds a DeviceAddPresenter without querying device states: the results are ignored.
     */
    interface AddView extends View {
        default void showQueryError(String message) {
        }

        default void showDeviceIdError(String message) {
        }

        default void onDeviceAdded(String deviceId, String ownerName) {
        }

        default void onDeviceOffline(String deviceId) {
        }

        default void onDeviceAddable(String deviceId) {
        }
    }

    interface Presenter {
        void queryDeviceState(String deviceId);

        /**
         * Shows the error on the view and returns false when the id is not valid.
         */
        boolean checkDeviceId(String deviceId);
    }
}
