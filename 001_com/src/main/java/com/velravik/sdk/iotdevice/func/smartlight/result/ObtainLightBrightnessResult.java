/*
 * Holds the brightness carried as the first long value of a device report.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainLightBrightnessResult extends IotReportCmdResult {
    /**
     * The field stays -1 when the report has no long values, and getCurrentBrightness returns it
     * boxed, so the result is never null.
     */
    private long mBrightness = -1;


    public ObtainLightBrightnessResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            // Values after index 0 are ignored.
            setCurrentBrightness(result.getLongDatas().get(0));
        }
    }

    private void setCurrentBrightness(Long currentBrightness) {
        this.mBrightness = currentBrightness;
    }

    public Long getCurrentBrightness() {
        return mBrightness;
    }
}
