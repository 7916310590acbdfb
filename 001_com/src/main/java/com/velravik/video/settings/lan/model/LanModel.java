/*
 * Returns a cached Device directly by cid, and fetches network info for a device id as an RxJava 3
 * Observable.
 */
package com.velravik.video.settings.lan.model;

import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public interface LanModel {
    Device getCachedDevice(String cid);

    Observable<GetNetInfoResponse> getNetInfo(String deviceId);
}
