/*
 * Wraps a device report result and reads the night mode frequency, in seconds, from the first long
 * data value.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainNightModeFrequencyResult extends IotReportCmdResult {

    private int mSecs;


    @Override
    public void fillData(GetDeviceReportDataResult originResult) {
        // Guards against a null report and a null or empty data list; in those cases mSecs keeps
        // its default 0.
        if (originResult == null || originResult.getLongDatas() == null || originResult.getLongDatas().isEmpty()) {
            return;
        }
        mSecs = (int) originResult.getLongDatas().get(0).longValue();
    }

    public ObtainNightModeFrequencyResult(GetDeviceReportDataResult originResult) {
        super(originResult);
    }

    /**
     * 频率，单位秒
     */
    public int getSecs() {
        return mSecs;
    }

}
