package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainTemperatureResult extends IotReportCmdResult {
    private float currentTemperature;

    public float getCurrentTemperature() {
        return currentTemperature;
    }

    public ObtainTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getDoubleDatas() != null && !result.getDoubleDatas().isEmpty()) {
            currentTemperature = result.getDoubleDatas().get(0).floatValue();
        }
    }
}
