package com.lanlevio.adapter.lemon;

/**
 * Checks a device's firmware against the newest one known for it.
 */
public interface UpdateChecker {

    void checkUpdate(String deviceId);

    /** Remembers the firmware version (value) that was announced for the device (key). */
    void put(String key, String value);
}
