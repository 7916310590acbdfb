/*
 * Declares three asynchronous lookups keyed by a device id, each returned as an RxJava 1
 * Observable.
 */
package com.belvilix.settings.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

public interface SettingModel {


    public Observable<Device> getDevice(String deviceId);

    public Observable<DeviceBaseInfo> getEnterpriseInfo(String deviceId);

    public Observable<Boolean> getHasPush(String deviceId);

}
