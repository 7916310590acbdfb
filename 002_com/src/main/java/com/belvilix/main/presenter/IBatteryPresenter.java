/*
 * Contract for reading a device's battery status once or repeatedly at a period, with pause,
 * resume and release hooks tied to the caller's lifecycle.
 */
package com.belvilix.main.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IBatteryPresenter extends IBasePresenter {
    void getBatteryStatusFromDeviceRegular(String deviceId,long period);
    void getBatteryStatusFromDevice(String deviceId, boolean isFirst);
    void onPause();
    void onResume();

    void release();

}
