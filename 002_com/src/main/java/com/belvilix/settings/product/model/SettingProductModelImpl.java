/*
 * Supplies device data for the product settings screen. getDevice wraps the device cache entry in
 * an Observable. getDeviceBaseInfo sends a one-id request to the platform device-info service and
 * emits the first base-info entry it returns, or an error when none come back.
 */
package com.belvilix.settings.product.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingProductModelImpl implements SettingProductModel {
    private final static String TAG = "SettingProductModelImpl";

    @Override
    public Observable<Device> getDevice(String deviceId) {
        // Observable.just takes its argument now, so the cache is read when getDevice is called,
        // not when a subscriber subscribes.
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String devId) {
        int traceId = 729;
        List<String> devIdList = new ArrayList<>();
        devIdList.add(devId);
        // RxBridge.toV1 adapts the service's stream to an rx.Observable so the RxJava 1 flatMap
        // and return type fit.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfo(traceId, devIdList))
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 result) {
                        List<DeviceBaseInfo> deviceBaseInfoList = result.getDeviceBaseInfoList();
                        // A null or empty list becomes an error. Since only one id was requested,
                        // only the first entry is used.
                        if (deviceBaseInfoList == null || deviceBaseInfoList.isEmpty()) {
                            Log.e(TAG, "getDeviceBaseInfo");
                            return Observable.error(new Throwable("get device base info fail"));
                        }

                        return Observable.just(deviceBaseInfoList.get(0));
                    }
                });
    }
}
