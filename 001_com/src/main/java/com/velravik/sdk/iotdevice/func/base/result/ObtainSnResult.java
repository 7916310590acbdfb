/*
 * Wraps a run-command result and keeps its first string argument, which getSn returns.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainSnResult extends IotRunResult {

    private String mSn;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        // Unlike the numeric results, this reads getStringArgs; a null or empty list leaves mSn
        // null.
        if (originResult == null || originResult.getStringArgs() == null || originResult.getStringArgs().isEmpty()) {
            return;
        }
        mSn = originResult.getStringArgs().get(0);
    }

    public ObtainSnResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    public String getSn() {
        return mSn;
    }
}
