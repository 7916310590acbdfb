package com.velravik.video.settings.lan.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;

/**
 * Reads devices only from DeviceCache; an uncached id gives an Observable failing with
 * DeviceNotInCacheError.
 */
public class LanModelImpl implements LanModel {

    @Override
    public Device getCachedDevice(String cid) {
        return DeviceCache.getInstance().getDevice(cid);
    }

    @Override
    public Observable<GetNetInfoResponse> getNetInfo(String deviceId) {
        Device device = getCachedDevice(deviceId);
        if (device == null) {
            return Observable.error(new DeviceNotInCacheError());
        }
        GetNetInfoRequest request = new GetNetInfoRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getNetInfo(device.getCmdDeviceInfo(), request);
    }
}
