package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class DeleteSubDeviceResult extends IotRunResult {


    public DeleteSubDeviceResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        // Deleting a sub-device returns no data; success() tells the outcome.
    }
}
