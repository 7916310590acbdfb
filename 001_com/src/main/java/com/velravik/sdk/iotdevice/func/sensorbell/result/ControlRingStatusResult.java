/*
 * Wraps the reply of a ring-status control command and decodes a ring status from its first long
 * argument.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlRingStatusResult extends IotRunResult {
    private RingStatus ringStatus;
    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        if (iotRunCmdResult != null && iotRunCmdResult.getLongArgs() != null
                && !iotRunCmdResult.getLongArgs().isEmpty()) {
            // Only the first long argument is decoded. With a null reply, or a null or empty
            // argument list, ringStatus stays null.
            ringStatus = RingStatus.getRingStatus(iotRunCmdResult.getLongArgs().get(0).intValue());
        }
    }

    public ControlRingStatusResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    public RingStatus getRingStatus() {
        return ringStatus;
    }
}
