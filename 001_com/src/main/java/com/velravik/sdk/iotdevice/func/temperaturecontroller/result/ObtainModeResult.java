/*
 * Holds the mode read from device report data rather than from a command result, decoded from the
 * first long value and exposed through getCurrentMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Function:得到当前温控设备的气体模式 调用后返回的结果实体类
 */

public class ObtainModeResult extends IotReportCmdResult {
    private Mode mCureentMode;

    public ObtainModeResult(GetDeviceReportDataResult deviceReportDataResult) {
        super(deviceReportDataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // If the report is null, or its long list is null or empty, the field stays as it was,
        // which is null if it was never filled.
        if (getDeviceReportDataResult != null && getDeviceReportDataResult
                .getLongDatas() != null && !getDeviceReportDataResult
                .getLongDatas().isEmpty()) {
            // Only index 0 is read; any further values are ignored, and the Long is narrowed to
            // int for the lookup.
            mCureentMode = Mode.getMode(getDeviceReportDataResult
                    .getLongDatas().get(0).intValue());
        }
    }

    public Mode getCurrentMode() {
        return mCureentMode;
    }
}
