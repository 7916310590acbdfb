/*
 * Holds the latest device list; update replaces it and getDevices returns it.
 */
package com.garviza.data.mem;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface DevicesListCache {
    void update(List<Device> devicesList);

    List<Device> getDevices();
}
