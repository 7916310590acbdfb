package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainAutoModeTemperatureResult extends IotReportCmdResult {
    private float currentRefrigeraTemperature;
    private float currentHeatingTemperature;

    public float getCurrentRefrigeraTemperature() {
        return currentRefrigeraTemperature;
    }

    public float getCurrentHeatingTemperature() {
        return currentHeatingTemperature;
    }

    public ObtainAutoModeTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        // The report carries the cooling temperature first and the heating temperature second.
        if (result != null && result.getDoubleDatas() != null && result.getDoubleDatas().size() >= 2) {
            currentRefrigeraTemperature = result.getDoubleDatas().get(0).floatValue();
            currentHeatingTemperature = result.getDoubleDatas().get(1).floatValue();
        }
    }
}
