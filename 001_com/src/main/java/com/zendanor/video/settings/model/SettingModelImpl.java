/*
 * Supplies settings data as RxJava 1 observables. The device comes from DeviceCache, base info
 * from a platform request, and the alarm flag from a globally stored string.
 */
package com.zendanor.video.settings.model;

import com.garviza.libcore.utils.SpUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.rxhelper.RxBridge;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Package : com.zendanor.video.settings.model
 */
public class SettingModelImpl implements SettingModel {

    @Override
    public Observable<Device> getDevice(String deviceId) {
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // The id is wrapped in a one-element list, and the SDK call goes through RxBridge.toV1 so
        // that it fits the rx.Observable return type.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(729, deviceIds))
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        List<DeviceBaseInfo> deviceBaseInfos = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        // A null or empty list becomes an error. Otherwise only the first entry is
                        // emitted, so a two-entry list yields its first item.
                        if (deviceBaseInfos == null || deviceBaseInfos.isEmpty()) {
                            return Observable.error(new Throwable("get device base info fail"));
                        }
                        return Observable.just(deviceBaseInfos.get(0));
                    }
                });
    }

    @Override
    public Observable<Boolean> getHasAlarm(String deviceId) {
        // A substring test on the string stored under "open_alarm_deviceid". It is true whenever
        // deviceId appears anywhere in that string, for example "c12" inside "abc123".
        return Observable.just(SpUtil.getGlobalString("open_alarm_deviceid", "").contains(deviceId));
    }
}
