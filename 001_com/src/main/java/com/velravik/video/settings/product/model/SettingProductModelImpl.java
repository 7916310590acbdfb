/*
 * getDevice wraps a lookup in the in-memory DeviceCache. getDeviceBaseInfo queries the platform
 * device-info service with a one-element id list. flatMap then reduces the service's result to its
 * first entry, or to an error when the list is null or empty.
 */
package com.velravik.video.settings.product.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class SettingProductModelImpl implements SettingProductModel {
    @Override
    public Observable<Device> getDevice(String deviceId) {
        // The cache is read once, when getDevice is called, not when the Observable is subscribed.
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        List<String> deviceIds = new ArrayList<>();
        // The service takes a list of ids, so the single id is wrapped in one.
        deviceIds.add(deviceId);
        return Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(729, deviceIds).flatMap(new Function<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
            @Override
            public Observable<DeviceBaseInfo> apply(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                List<DeviceBaseInfo> list = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                if (list != null && !list.isEmpty()){
                    // Only the first entry is emitted, and any further entries are ignored.
                    return Observable.just(list.get(0));
                }
                // A null or empty list becomes an error, so subscribers get onError instead of a
                // value.
                return Observable.error(new Throwable("get device base info fail"));
            }
        });
    }
}
