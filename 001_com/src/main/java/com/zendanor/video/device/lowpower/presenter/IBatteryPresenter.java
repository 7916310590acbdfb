/*
 * Contract for reading device battery levels, either in bulk from the platform or from one device
 * with repeated polling, gated by onResume/onPause and detached by release.
 */
package com.zendanor.video.device.lowpower.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

import java.util.List;

public interface IBatteryPresenter extends IBasePresenter {
    void getBatteryStatusFromPlatform(List<String> devices);

    //获取一次 电量
    void getBatteryStatusFromDevice(String deviceId);

    //定时从设备上获取电量
    void getBatteryStatusFromDeviceRegular(String device_id, long time);

    public void onResume();

    public void onPause();
    void release();
}
