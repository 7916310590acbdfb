/*
 * Holds a device together with a flag for whether its firmware has been checked and a firmware
 * version string. The constructor sets all three fields, and each field has a plain getter and
 * setter. There is no validation and there are no defaults, so any reference field may hold null.
 */
package com.velravik.video.mainpage.beans;

import com.velravik.sdk.platform.entity.device.Device;

public class DeviceFirmware {

    private Device device;
    private boolean isCheckedFirmware;
    private String firmwareVersion;

    public DeviceFirmware(Device device, boolean isCheckedFirmware, String firmwareVersion) {
        this.device = device;
        this.isCheckedFirmware = isCheckedFirmware;
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public boolean isCheckedFirmware() {
        return isCheckedFirmware;
    }

    public void setCheckedFirmware(boolean checkedFirmware) {
        isCheckedFirmware = checkedFirmware;
    }
}
