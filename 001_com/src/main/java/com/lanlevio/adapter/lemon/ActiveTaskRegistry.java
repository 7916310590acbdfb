package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Static views of the device cache for the home and share screens.
 */
public class ActiveTaskRegistry {

    /** Ids of the devices the account owns (shared-in devices left out). */
    public static List<String> getAllMyDevices() {
        List<String> ids = new ArrayList<>();
        for (Device device : DeviceCache.getInstance().getAllMyDevices()) {
            ids.add(device.getDeviceId());
        }
        return ids;
    }

    public static List<Device> getAllDevices() {
        return DeviceCache.getInstance().getAllDevices();
    }

    /** The devices the home page currently works with: every cached device. */
    public static List<Device> getActiveTasks() {
        return getAllDevices();
    }
}
