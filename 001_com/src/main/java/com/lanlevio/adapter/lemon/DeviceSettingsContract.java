/*
 * Groups two callback interfaces for a device settings screen. One receives load, retry,
 * item-state and message events; the other shows a device name with a resource id.
 */
package com.lanlevio.adapter.lemon;

public class DeviceSettingsContract {
    public interface DeviceSettingsPresenter extends BaseCallbackView {
        void onLoadFinished();

        void onRetry();

        void setItemState(int pos, boolean itemState);

        void showMessage(String msg);
    }

    public interface DeviceSettingsView extends BaseDeviceView {
        void showDeviceName(String name, int resId);
    }
}
