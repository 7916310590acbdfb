/*
 * Presenter contract through which a view asks for a device's magnet state.
 */
package com.velravik.video.sensor.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;

public interface ISensorPresenter extends IBasePresenter {
    void obtainMagnetState(Device device);
}
