/*
 * Wraps a run-command result and reads the device clock, a UNIX timestamp per the getter comment,
 * from the first long argument.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class SetIotTimeResult extends IotRunResult {
    private int deviceTime;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        // Returns early on a null result or no long arguments, leaving deviceTime 0.
        if (originResult == null || originResult.getLongArgs() == null || originResult.getLongArgs().isEmpty()) {
            return;
        }
        deviceTime = (int) originResult.getLongArgs().get(0).longValue();
    }

    public SetIotTimeResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    /**
     * 设备UTC时间，返回UNIX时间戳
     */
    public int getDeviceTime() {
        return deviceTime;
    }
}
