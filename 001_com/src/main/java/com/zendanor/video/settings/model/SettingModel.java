/*
 * Settings data for one device id, returned as rx.Observable values: the device itself, its base
 * info, and whether an alarm is flagged for it.
 */
package com.zendanor.video.settings.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.zendanor.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * Package : com.zendanor.video.settings.model
 */
public interface SettingModel extends IBaseModel {
    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);

    Observable<Boolean> getHasAlarm(String deviceId);
}
