package com.lanlevio.adapter.lemon;

/**
 * Told when Bluetooth or location is switched on or off while a BLE scan may be running.
 */
public interface ScanStateListener {
    void onBluetoothStateChanged(boolean isOpen);

    void onLocationStateChanged(boolean isOpen);
}
