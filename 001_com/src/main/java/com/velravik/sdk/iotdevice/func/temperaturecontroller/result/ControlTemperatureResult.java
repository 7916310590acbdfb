package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlTemperatureResult extends IotRunResult {
    private float currentTemperature;

    public float getCurrentTemperature() {
        return currentTemperature;
    }

    public ControlTemperatureResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        if (result != null && result.getDoubleArgs() != null && !result.getDoubleArgs().isEmpty()) {
            currentTemperature = result.getDoubleArgs().get(0).floatValue();
        }
    }
}
