/*
 * Command reply holding a single int mode for the sensor's armed or disarmed state, read and
 * written through plain accessors.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetSensorModeResponse extends BaseCmdResponse {
    //传感器布撤防状态
    int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
