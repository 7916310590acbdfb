/*
 * Contract for getting a device's cached entity and its base info as RxJava 1 Observables, keyed
 * by device id.
 */
package com.belvilix.settings.product.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

public interface SettingProductModel {
    Observable<Device> getDevice(String deviceId);
    Observable<DeviceBaseInfo> getDeviceBaseInfo(String devId);
}
