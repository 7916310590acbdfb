package com.lanlevio.adapter.lemon;

/**
 * Makes the per-device preference key suffix: the SHA-256 hex of the device id, so ids are not
 * stored in clear. The same value as Sha256Util.sha256Hex.
 */
public class DeviceKeyFactory extends Sha256Util {

    public static String keyOf(String deviceId) {
        return sha256Hex(deviceId);
    }

    public static String create(String deviceId) {
        return sha256Hex(deviceId);
    }

    public static String createKey(String deviceId) {
        return sha256Hex(deviceId);
    }

    public static String getDeviceKey(String deviceId) {
        return sha256Hex(deviceId);
    }
}
