/*
 * Reads the pairing state that a control command's reply reports back.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlMakePairStateResult extends IotRunResult {

    private MakePairState state;


    public ControlMakePairStateResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        // A null reply, or long arguments that are null or empty, leaves state null for
        // getMakePairState().
        if (iotRunCmdResult == null ||
                iotRunCmdResult.getLongArgs() == null ||
                iotRunCmdResult.getLongArgs().isEmpty())
            return;
        // The first long argument is narrowed to int and handed to MakePairState.getMakePairState;
        // any further values are ignored.
        state = MakePairState.getMakePairState(iotRunCmdResult.getLongArgs().get(0).intValue());
    }

    public MakePairState getMakePairState() {
        return state;
    }
}
