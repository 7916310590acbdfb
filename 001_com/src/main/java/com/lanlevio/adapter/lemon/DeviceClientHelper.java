package com.lanlevio.adapter.lemon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which client id (push/app instance) opened the settings of a device.
 */
public class DeviceClientHelper {
    private static final Map<String, String> CLIENT_IDS = new ConcurrentHashMap<>();

    public static void setClientId(String deviceId, String clientId) {
        if (deviceId != null && clientId != null) {
            CLIENT_IDS.put(deviceId, clientId);
        }
    }
}
