/*
 * Pairs a Device with its DeviceSort layout entry and keeps a copy of the device id for quick
 * access.
 */
package com.garviza.app.beans;

import com.velravik.sdk.platform.entity.device.Device;

public class SortDevice {
    private Device device;
    private String deviceId;
    private DeviceSort sort;

    public SortDevice(DeviceSort Sort, Device device) {
        this.sort = Sort;
        this.device = device;
        // The id is copied from device when the object is built, so device must be non-null.
        // Calling setDevice later does not update this copy.
        this.deviceId = device.getDeviceId();
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceSort getSort() {
        return sort;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSort(DeviceSort sort) {
        this.sort = sort;
    }
}
