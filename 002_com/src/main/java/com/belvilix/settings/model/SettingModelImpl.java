/*
 * Implements the three device lookups. The device comes from DeviceCache; base info is fetched
 * through the platform device info service and bridged to an RxJava 1 Observable; the push flag is
 * a constant.
 */
package com.belvilix.settings.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingModelImpl implements SettingModel {
    @Override
    public Observable<Device> getDevice(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device!=null){
            return  Observable.just(device);
        }
        // A cache miss becomes an error signal rather than a null item, so subscribers must handle
        // onError.
        return Observable.error(new Throwable("device not in cache "));
    }

    @Override
    public Observable<DeviceBaseInfo> getEnterpriseInfo(String deviceId) {
        List<String> deviceIds=new ArrayList<>();
        deviceIds.add(deviceId);
        // Wraps the single id in a list for the batch call; flatMap then turns the result into
        // exactly one item or an error.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(8912,deviceIds))
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo >>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        List<DeviceBaseInfo> list = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        if (list ==null ||list.isEmpty()){
                            return Observable.error(new Throwable("no enterprise base info "));
                        }
                        // Only the first entry is emitted; with one id requested, any further
                        // entries are ignored.
                        return  Observable.just(list.get(0));
                    }
                });

    }

    @Override
    public Observable<Boolean> getHasPush(String deviceId) {
        // Emits true for every device id, without any lookup.
        return Observable.just(true) ;
    }
}
