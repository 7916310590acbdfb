/*
 * Wraps a run-command result and maps its first long argument to a TimeSeason constant, the
 * daylight-saving or standard time setting, via TimeSeason.getTimeSeason.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlTimeSeasonResult extends IotRunResult {

    private TimeSeason mTimeSeason;

    @Override
    public void fillData(IotRunCmdResult originResult) {
        // Missing or empty long arguments leave mTimeSeason null, which getTimeSeason then returns
        // as is.
        if (originResult == null || originResult.getLongArgs() == null || originResult.getLongArgs().isEmpty()) {
            return;
        }
        mTimeSeason = TimeSeason.getTimeSeason((int) originResult.getLongArgs().get(0).longValue());
    }

    public ControlTimeSeasonResult(IotRunCmdResult originResult) {
        super(originResult);
    }

    /**
     * 夏令时冬令时设置
     */
    public TimeSeason getTimeSeason() {
        return mTimeSeason;
    }
}
