package com.velravik.video.smartlock.model;

import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.platform.constant.device.LockAction;
import io.reactivex.rxjava3.core.Observable;

public interface ISmartlockModel {
    Observable<ControlLockSwitchResult> controlLockSwitch(int devLoginType, String devId, LockAction action, String pwd);
    Observable<ObtainLockStateResult> obtainLockState(int devLoginType, String devId);
}
