package com.velravik.video.adddevice.model;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import io.reactivex.rxjava3.core.Observable;

public interface ICheckDevStatusModel {
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);
}
