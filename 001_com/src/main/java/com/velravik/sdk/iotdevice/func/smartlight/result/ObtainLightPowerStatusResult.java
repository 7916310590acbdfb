/*
 * Maps the first long value of a device report onto a light's power status.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainLightPowerStatusResult extends IotReportCmdResult {
    public ObtainLightPowerStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    private PowerStatus powerStatus;


    @Override
    public void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null && !result.getLongDatas().isEmpty()) {
            // The value 1 means ON and every other number, 0 or 2 alike, means OFF; a report
            // without long values sets nothing, so powerStatus stays null unless it was set
            // earlier.
            if (result.getLongDatas().get(0) == 1) {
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
