/*
 * Holds the temperature unit read from device report data, decoded from the first long value and
 * exposed through getCurrentTemperatureUnit.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Function:得到当前温控设备的温度的单位
 */

public class ObtainTemperatureUnitResult extends IotReportCmdResult {
    private TemperatureUnit mCurrentUnit;

    public ObtainTemperatureUnitResult(GetDeviceReportDataResult deviceReportDataResult) {
        super(deviceReportDataResult);
    }

    @Override
    public void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // If the report is null, or its long list is null or empty, the field stays as it was,
        // which is null if it was never filled.
        if (getDeviceReportDataResult != null && getDeviceReportDataResult
                .getLongDatas() != null && !getDeviceReportDataResult
                .getLongDatas().isEmpty()) {
            // Codes other than 1 or 2 map to null, so the unit can be null even when the report
            // carries a value; only index 0 is read.
            mCurrentUnit = TemperatureUnit.getTemperatureUnit(getDeviceReportDataResult
                    .getLongDatas().get(0).intValue());
        }
    }

    public TemperatureUnit getCurrentTemperatureUnit() {
        return mCurrentUnit;
    }

}
