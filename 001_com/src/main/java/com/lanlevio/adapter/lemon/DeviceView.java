/*
 * View contract for a device screen: a presenter pushes the device, its name, messages and loading
 * state, and asks whether it is supported.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.velravik.sdk.platform.entity.device.Device;

public interface DeviceView extends BaseCallbackView {
    void showDevice(Device device);

    void showName(String name);

    void showMessage(@NonNull String msg);

    void showLoading();

    void hideLoading();

    /**
     * The boxed Boolean means an implementation may return null as well as true or false.
     */
    Boolean isSupported();
}
