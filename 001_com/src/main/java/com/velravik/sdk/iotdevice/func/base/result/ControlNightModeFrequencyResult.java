/*
 * Wraps a run-command result and pulls one number, the frequency in seconds per the getter's
 * comment, out of the first long argument.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlNightModeFrequencyResult extends IotRunResult {

    private int mSecs;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        // A null result, a null list or an empty list returns early, so mSecs stays 0.
        if (originResult == null || originResult.getLongArgs() == null || originResult.getLongArgs().isEmpty()) {
            return;
        }
        mSecs = (int) originResult.getLongArgs().get(0).longValue();
    }

    public ControlNightModeFrequencyResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    /**
     * 频率，单位秒
     */
    public int getSecs() {
        return mSecs;
    }
}
