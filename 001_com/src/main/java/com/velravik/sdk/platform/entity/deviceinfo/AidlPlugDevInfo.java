package com.velravik.sdk.platform.entity.deviceinfo;

/**
 * One camera in the device list the smart-home host hands over as JSON: its id there (deviceId),
 * this platform's id (vendorDevId), name, role, product id and serial number.
 */
public class AidlPlugDevInfo {
    public String deviceId;
    public String vendorDevId;
    public String deviceName;
    public String role;
    public String productId;
    public String sn;
}
