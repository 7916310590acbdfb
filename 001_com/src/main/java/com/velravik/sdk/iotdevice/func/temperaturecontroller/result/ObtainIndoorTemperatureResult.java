package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainIndoorTemperatureResult extends IotReportCmdResult {
    private float indoorTemperature;

    public float getIndoorTemperature() {
        return indoorTemperature;
    }

    public ObtainIndoorTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getDoubleDatas() != null && !result.getDoubleDatas().isEmpty()) {
            indoorTemperature = result.getDoubleDatas().get(0).floatValue();
        }
    }
}
