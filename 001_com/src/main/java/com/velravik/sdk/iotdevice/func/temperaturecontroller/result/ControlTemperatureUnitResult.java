/*
 * Holds the temperature unit that a set-unit command result reports back, decoded from the first
 * long argument and exposed through getCurrentTemperatureUnit.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Function:设置温控设备的温度单位 调用后的结果
 */
public class ControlTemperatureUnitResult extends IotRunResult {
    private TemperatureUnit mCurrentUnit;

    public ControlTemperatureUnitResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        // If the result is null, or its long list is null or empty, the field stays as it was,
        // which is null if it was never filled.
        if (iotRunCmdResult != null && iotRunCmdResult
                .getLongArgs() != null && !iotRunCmdResult
                .getLongArgs().isEmpty()) {
            // Codes other than 1 or 2 map to null, so the unit can be null even when data is
            // present.
            mCurrentUnit = TemperatureUnit.getTemperatureUnit(iotRunCmdResult.getLongArgs().get(0).intValue());
        }
    }

    public TemperatureUnit getCurrentTemperatureUnit() {
        return mCurrentUnit;
    }

}
