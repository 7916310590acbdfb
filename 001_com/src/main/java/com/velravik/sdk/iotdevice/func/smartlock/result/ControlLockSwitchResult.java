/*
 * Keeps the result code of a lock switch run command, copied from the command result by fillData.
 */
package com.velravik.sdk.iotdevice.func.smartlock.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlLockSwitchResult extends IotRunResult {

    int resultCode;
    
    public ControlLockSwitchResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        // With null input, resultCode keeps its default of 0.
        if (result != null) {
            resultCode = result.getCmdResult();
        }

    }

    public int getResultCode() {
        return resultCode;
    }
}
