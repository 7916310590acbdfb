/*
 * Wraps a run-command result and reads the device time zone, an offset from UTC, from the first
 * long argument.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class SetIotTimeZoneResult extends IotRunResult {
    /**
     * Package-private field; it keeps 0 when fillData gets a null result or no long arguments.
     */
    int timeZone;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        if (originResult == null || originResult.getLongArgs() == null || originResult.getLongArgs().isEmpty()) {
            return;
        }
        timeZone = (int) originResult.getLongArgs().get(0).longValue();
    }

    public SetIotTimeZoneResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    /**
     * 时区，表示为相对于UTC时间的相差
     */
    public int getTimeZone() {
        return timeZone;
    }
}
