package com.lanlevio.adapter.lemon;

/**
 * Marker for the callback a device listener receives with its device info (see
 * DeviceCallbacks.EventListener2.onInfo); it declares no methods.
 */
public interface InfoCallback {
}
