/*
 * Drives a smart lock through the SDK's IoT device service and keeps the device cache in line with
 * each reply. Each call first checks isInstalled; if it fails, the call returns an Observable that
 * fails with NotInstalledDeviceException and never contacts the service. Replies are wrapped in
 * their result types and handled. Inside map, the lock state is then written into the cached
 * device's LockExtendData for every reply a subscriber receives.
 */
package com.velravik.sdk.iotdevice.func.smartlock;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.google.gson.Gson;
import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

public class SmartLockFunc extends BaseFunc {
    public SmartLockFunc() {
        super(ProductType.SMART_LOCK);
    }

    /**
     * Looks the device up in the shared DeviceCache by id on each call; a null result means the
     * device is not cached, and the update is skipped.
     */
    private Device getCachedDevice() {
        return DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
    }

    private LockExtendData getDeviceExtendData(Device device) {
        DeviceExtendData extendData = device.getExtendData();
        // Extend data of another type, or none at all, is replaced by a fresh LockExtendData,
        // which the callers then set back on the device in place of the old object.
        return extendData != null && extendData instanceof LockExtendData ? (LockExtendData) extendData : new LockExtendData();
    }

    /**
     * Records a state reported by the device, and leaves a device that is missing from the cache
     * alone.
     */
    private void setCacheLockStatus(LockState lockState) {
        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LockExtendData lockExtendData = getDeviceExtendData(cachedDevice);
            lockExtendData.setLockState(lockState);
            cachedDevice.setExtendData(lockExtendData);
        }

    }

    /**
     * Sends the lock or unlock action to the hub device, naming the lock by its sub-device id. The
     * action code is the only long argument, the password is the only string argument, and the
     * double list stays empty.
     */
    public Observable<ControlLockSwitchResult> controlLockSwitch(int seq, final LockAction lockAction, String password) {
        if (isInstalled()) {
            ArrayList longArgs = new ArrayList();
            longArgs.add((long) lockAction.getAction());
            ArrayList stringArgs = new ArrayList<>();
            stringArgs.add(password);
            ArrayList doubleArgs = new ArrayList();
            Observable<ControlLockSwitchResult> observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(seq, mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_LOCK_SWITCH.getCmd(), mDevice.getSubDeviceId(),
                            longArgs, doubleArgs, stringArgs, null)
                    .map(new Function<IotRunCmdResult, ControlLockSwitchResult>() {
                        @Override
                        public ControlLockSwitchResult apply(IotRunCmdResult iotRunCmdResult) {
                            ControlLockSwitchResult result = new ControlLockSwitchResult(iotRunCmdResult);
                            result.handle();
                            // The cache is set from the requested action, not from fields of the
                            // reply: LOCK stores CLOSE and any other action stores OPEN.
                            setCacheLockStatus(lockAction);
                            return result;
                        }
                    });
            return observable;
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Queries the lock's reported state by its own device id, not the hub id, and copies the state
     * read from the reply into the cache.
     */
    public Observable<ObtainLockStateResult> obtainLockState(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(seq, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_LOCK_STATE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainLockStateResult>() {
                        @Override
                        public ObtainLockStateResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainLockStateResult result = new ObtainLockStateResult(getDeviceReportDataResult);
                            result.handle();
                            setCacheLockStatus(result.getLockState());
                            return result;
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Translates a requested action into a stored state. This overload differs from the LockState
     * one only by parameter type, so passing a LockAction selects it.
     */
    private void setCacheLockStatus(LockAction lockAction) {
        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LockExtendData lockExtendData = getDeviceExtendData(cachedDevice);
            if (lockAction == LockAction.LOCK) {
                lockExtendData.setLockState(LockState.CLOSE);
            } else {
                lockExtendData.setLockState(LockState.OPEN);
            }
            cachedDevice.setExtendData(lockExtendData);
        }

    }

    /**
     * Parses the lock's product config JSON; a device without one ends the stream with an error.
     */
    public Observable<SmartLockConfig> getSmartLockConfig() {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // fromCallable delays the Gson parse until subscription, so the product config is read at
        // that point, and a parse exception reaches the subscriber as an error.
        return Observable.fromCallable(() -> new Gson().fromJson(mDevice.getProductConfig(), SmartLockConfig.class));
    }
}
