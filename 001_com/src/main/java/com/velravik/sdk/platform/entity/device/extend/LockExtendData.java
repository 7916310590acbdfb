package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

public class LockExtendData extends DeviceExtendData {
    private LockState lockState;
    private SmartLockType smartLockType;

    public LockState getLockState() {
        return lockState;
    }

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }

    public SmartLockType getSmartLockType() {
        return smartLockType;
    }

    public void setSmartLockType(SmartLockType smartLockType) {
        this.smartLockType = smartLockType;
    }
}
