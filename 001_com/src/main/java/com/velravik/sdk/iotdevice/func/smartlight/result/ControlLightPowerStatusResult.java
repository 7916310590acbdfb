/*
 * Maps the first long argument of a run-command reply onto the power status of a light.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlLightPowerStatusResult extends IotRunResult{
    public ControlLightPowerStatusResult(IotRunCmdResult result) {
        super(result);
    }

    private PowerStatus powerStatus;


    @Override
    public void fillData(IotRunCmdResult result) {
        if (result != null && result.getLongArgs() != null && !result.getLongArgs().isEmpty()) {
            // Only the exact value 1 yields ON, and 0 or any other number such as 2 yields OFF; a
            // reply without long arguments leaves powerStatus null unless it was set before.
            if (result.getLongArgs().get(0) == 1) {
                setPowerStatus(PowerStatus.ON);
            } else {
                setPowerStatus(PowerStatus.OFF);
            }
        }
    }

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(PowerStatus powerStatus) {
        this.powerStatus = powerStatus;
    }
}
