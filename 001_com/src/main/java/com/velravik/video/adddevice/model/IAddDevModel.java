package com.velravik.video.adddevice.model;

import com.velravik.sdk.platform.result.device.AddDeviceResult;
import io.reactivex.rxjava3.core.Observable;

public interface IAddDevModel {
    Observable<AddDeviceResult> addDevice(String deviceId, String auth);
}
