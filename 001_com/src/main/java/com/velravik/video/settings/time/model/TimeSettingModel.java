/*
 * Returns a cached Device directly by cid, and fetches the device time for a device id as an
 * RxJava 3 Observable.
 */
package com.velravik.video.settings.time.model;

import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public interface TimeSettingModel {
    Device getCachedDevice(String cid);

    Observable<GetTimeResponse> getTime(String deviceId);
}
