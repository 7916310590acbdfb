package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlAutoModeTemperatureResult extends IotRunResult {
    private float currentRefrigeraTemperature;
    private float currentHeatingTemperature;

    public float getCurrentRefrigeraTemperature() {
        return currentRefrigeraTemperature;
    }

    public float getCurrentHeatingTemperature() {
        return currentHeatingTemperature;
    }

    public ControlAutoModeTemperatureResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        // The command carries the cooling temperature first and the heating temperature second.
        if (result != null && result.getDoubleArgs() != null && result.getDoubleArgs().size() >= 2) {
            currentRefrigeraTemperature = result.getDoubleArgs().get(0).floatValue();
            currentHeatingTemperature = result.getDoubleArgs().get(1).floatValue();
        }
    }
}
