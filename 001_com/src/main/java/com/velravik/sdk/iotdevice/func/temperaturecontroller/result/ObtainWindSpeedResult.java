/*
 * Holds the wind speed read from device report data rather than from a command result, decoded
 * from the first long value and exposed through getCurrentWindSpeed.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Function:得到当前温控设备的风速状态数据 调用后返回的结果实体类
 */
public class ObtainWindSpeedResult extends IotReportCmdResult {

    private WindSpeed mWindSpeed;

    public ObtainWindSpeedResult(GetDeviceReportDataResult deviceReportDataResult) {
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
            mWindSpeed = WindSpeed.getWindSpeed(getDeviceReportDataResult
                    .getLongDatas().get(0).intValue());
        }
    }

    public WindSpeed getCurrentWindSpeed() {
        return mWindSpeed;
    }
}
