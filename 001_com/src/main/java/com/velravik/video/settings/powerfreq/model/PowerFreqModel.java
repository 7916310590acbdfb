/*
 * Returns a Device directly by cid, and fetches the power frequency for a device id as an RxJava 3
 * Observable.
 */
package com.velravik.video.settings.powerfreq.model;

import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public interface PowerFreqModel {
    Device getDevice(String cid);

    Observable<GetPowerFreqResponse> getPowerFreq(String deviceId);
}
