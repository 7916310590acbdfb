/*
 * Holds a lock's state and exception type taken from reported device data. fillData maps the first
 * reported long to a LockState and the second to a LockExceptionType.
 */
package com.velravik.sdk.iotdevice.func.smartlock.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.LockExceptionType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainLockStateResult extends IotReportCmdResult {

    private LockState lockState;
    private LockExceptionType exceptionType;

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        // With null or empty data, both fields stay null.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        // Each long is narrowed to int before lookup. What an unmatched value maps to is up to the
        // two lookup methods.
        lockState = LockState.getLockState(result.getLongDatas().get(0).intValue());
        exceptionType = LockExceptionType.getLockState(result.getLongDatas().get(1).intValue());
    }

    public ObtainLockStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    public LockExceptionType getExceptionType() {
        return exceptionType;
    }

    public LockState getLockState() {
        return lockState;
    }
}
