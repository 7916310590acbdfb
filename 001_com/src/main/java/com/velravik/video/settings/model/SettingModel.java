/*
 * Three RxJava 1 Observable lookups by cid: the Device, its DeviceBaseInfo, and a Boolean answer
 * about push.
 */
package com.velravik.video.settings.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

public interface SettingModel {
    Observable<Device> getDevice(String cid);

    Observable<DeviceBaseInfo> getEnterpriseInfo(String cid);

    Observable<Boolean> getHasPush(String cid);
}
