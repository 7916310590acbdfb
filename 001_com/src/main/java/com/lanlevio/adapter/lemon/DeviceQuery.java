package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

/**
 * Returns an Observable that emits a Device for the given string.
 */
public interface DeviceQuery {
    Observable<Device> getDevice(String deviceId);
}
