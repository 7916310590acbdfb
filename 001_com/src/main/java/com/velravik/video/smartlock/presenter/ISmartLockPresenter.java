package com.velravik.video.smartlock.presenter;

import com.velravik.sdk.platform.constant.device.LockAction;

public interface ISmartLockPresenter {
    void controlLockSwitch(String devId, LockAction action, String pwd);
    void obtainLockState(String devId);
    void obtainLockStateOnTime(String devId);
    void stopObtainLockState();
}
