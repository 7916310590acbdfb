/*
 * Reads a smart lock's state or switches it by looking the device up in the device cache and
 * calling the SDK's smart lock function for it. If the SDK reports that the device lacks that
 * function, the exception is printed. The caller then gets an Observable that fails with
 * NotInstalledDeviceException rather than a thrown exception.
 */
package com.velravik.video.smartlock.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public class SmartLockModelImpl implements ISmartlockModel {


    @Override
    public Observable<ControlLockSwitchResult> controlLockSwitch(int devLoginType, String devId, LockAction action, String pwd) {

        try {
            Device device = DeviceCache.getInstance().getDevice(devId);
            return Velravik.get().getIotDeviceService().getSmartLockFunc(device)
                    .controlLockSwitch(devLoginType, action, pwd);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        // Reached only when getSmartLockFunc threw NotSupportFuncException; any other exception
        // propagates to the caller.
        return Observable.error( new NotInstalledDeviceException());
    }

    @Override
    public Observable<ObtainLockStateResult> obtainLockState(int devLoginType, String devId) {
        try {
            Device device = DeviceCache.getInstance().getDevice(devId);
            return Velravik.get().getIotDeviceService().getSmartLockFunc(device)
                    .obtainLockState(devLoginType);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        return Observable.error( new NotInstalledDeviceException());
    }
}
