/*
 * Wraps a device report result and reads the night mode window as two values, start then end, each
 * in minutes since midnight per the getters' comments.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainNightModeTimeResult extends IotReportCmdResult {

    private int mStartMins;
    private int mEndMins;

    @Override
    public void fillData(GetDeviceReportDataResult originResult) {
        if (originResult == null || originResult.getLongDatas() == null || originResult.getLongDatas().isEmpty()) {
            return;
        }
        // Index 0 feeds the start and index 1 the end; for example 60 and 360 mean 01:00 to 06:00.
        mStartMins = (int) originResult.getLongDatas().get(0).longValue();
        mEndMins = (int) originResult.getLongDatas().get(1).longValue();
    }

    public ObtainNightModeTimeResult(GetDeviceReportDataResult originResult) {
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
