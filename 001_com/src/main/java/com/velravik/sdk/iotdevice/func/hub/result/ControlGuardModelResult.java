/*
 * Reads the guard model that a control command's reply reports back.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlGuardModelResult extends IotRunResult {

    private GuardModel mModel;

    public ControlGuardModelResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        // A null reply, or long arguments that are null or empty, leaves mModel null, so
        // getGuardModel() returns null.
        if (iotRunCmdResult == null ||
                iotRunCmdResult.getLongArgs() == null ||
                iotRunCmdResult.getLongArgs().isEmpty())
            return;
        // Only the first long is used, narrowed with intValue() before GuardModel.getGuardModel
        // maps it; further values are ignored.
        mModel = GuardModel.getGuardModel(iotRunCmdResult.getLongArgs().get(0).intValue());
    }

    public GuardModel getGuardModel() {
        return mModel;
    }
}
