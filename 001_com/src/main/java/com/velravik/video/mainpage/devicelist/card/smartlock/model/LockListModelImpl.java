/*
 * Wraps two platform requests for the smart-lock list card. checkDevInitPwd passes its arguments
 * straight to the device-info service. getProductConfig looks the device up in DeviceCache, asks
 * its smart-lock function for the product configuration and converts the reply to an RxJava 1
 * Observable.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;

import java.util.List;

import rx.Observable;

public class LockListModelImpl implements ILockListModel {

    @Override
    public Observable<CheckUserDevPwdNilResult> checkDevInitPwd(int index, List<String> deviceIds) {
        return DeviceInfoService.getDeviceInfoService()
                .checkDevInitPwd(index, deviceIds);
    }


    @Override
    public Observable<SmartLockConfig> getProductConfig(String deviceId) {
        try {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            return RxBridge.toV1(Velravik.get().getIotDeviceService()
                    .getSmartLockFunc(device)
                    .getSmartLockConfig());
        } catch (NotSupportFuncException e) {
            // A device without the smart-lock function does not throw to the caller. The failure
            // instead arrives as an error of the returned Observable, carrying
            // NotInstalledDeviceException.
            e.printStackTrace();
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
