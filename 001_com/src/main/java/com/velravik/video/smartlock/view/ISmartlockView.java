package com.velravik.video.smartlock.view;

import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.constant.device.LockState;

public interface ISmartlockView {
    void onOpenLockState(LockAction action, int result);
    void onOpenLockStateError(String msg);
    void onGetLockState(LockState lockState);
    void onGetLockStateError(String msg);
}
