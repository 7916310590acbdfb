/*
 * Two data sources for the product screen, each keyed by device id and returned as an RxJava
 * Observable: one for the device record and one for base info such as producer and model.
 */
package com.velravik.video.settings.product.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import io.reactivex.rxjava3.core.Observable;

public interface SettingProductModel {

    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);
}
