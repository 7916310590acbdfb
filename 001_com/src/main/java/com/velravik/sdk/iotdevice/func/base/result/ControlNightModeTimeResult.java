/*
 * Wraps a run-command result and reads a start and an end time from its first two long arguments,
 * each taken as minutes since midnight per the getters' comments.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlNightModeTimeResult extends IotRunResult {

    private int mStartMins;
    private int mEndMins;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        if (originResult == null || originResult.getLongArgs() == null || originResult.getLongArgs().isEmpty()) {
            return;
        }
        // Argument 0 is the start and argument 1 the end; for example 1320 and 420 read as 22:00
        // to 07:00.
        mStartMins = (int) originResult.getLongArgs().get(0).longValue();
        mEndMins = (int) originResult.getLongArgs().get(1).longValue();
    }

    public ControlNightModeTimeResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    /**
     * 结束时间，表示从零点开始的分钟数
     */
    public int getEndMins() {
        return mEndMins;
    }

    /**
     * 开始时间，表示从零点开始的分钟数
     */
    public int getStartMins() {
        return mStartMins;
    }
}
