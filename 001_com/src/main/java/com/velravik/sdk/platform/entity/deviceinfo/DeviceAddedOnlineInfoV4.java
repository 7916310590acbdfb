/*
 * Mutable holder that extends DeviceAddedOnlineInfoV3 with an integer failure value and an
 * ExistedState value, each read and written through plain accessors.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;

public class DeviceAddedOnlineInfoV4 extends DeviceAddedOnlineInfoV3 {
    /**
     * Stays 0 until setDeviceFailure is called, and existedState stays null until set; neither
     * setter checks its argument.
     */
    private int deviceFailure;
    private ExistedState existedState;

    public int getDeviceFailure() {
        return deviceFailure;
    }

    public ExistedState getExistedState() {
        return existedState;
    }

    public void setDeviceFailure(int deviceFailure) {
        this.deviceFailure = deviceFailure;
    }

    public void setExistedState(ExistedState existedState) {
        this.existedState = existedState;
    }
}
