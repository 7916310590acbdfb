package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

public class LockExtendData extends DeviceExtendData {
    private LockState lockState;
    private SmartLockType smartLockType;
    /** 1 when the lock's password has been set, 0 when not, -1 while unknown. */
    private int isInitPwd = -1;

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

    public int getIsInitPwd() {
        return isInitPwd;
    }

    public void setInitPwd(boolean initPwd) {
        this.isInitPwd = initPwd ? 1 : 0;
    }
}
