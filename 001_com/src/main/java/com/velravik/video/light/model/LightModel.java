/*
 * Declares the data a light screen reads, keyed by device id: reactive streams for the device,
 * brightness, color and power status.
 */
package com.velravik.video.light.model;

import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;

import io.reactivex.rxjava3.core.Observable;

public interface LightModel {

    Observable<Device> getDevice(String devId);

    Observable<Long> getLightBrightness(String devId);

    Observable<LightColor> getLightColor(String devId);

    Observable<PowerStatus> getLightPowerStatus(String devId);

    /**
     * The only member that returns a value directly instead of an Observable, so callers get no
     * later updates from it.
     */
    LightExtendData getCachedLightData(String devId);
}
