package com.velravik.sdk.device.bean;

/**
 * A device found by the local network search.
 */
public class LocalDevice {
    String device_id;

    public String getDevice_id() {
        return device_id;
    }
}
