/*
 * Callback asking the implementer to load its device list.
 */
package com.galnovel.util;

public interface RefreshDeviceList {
    void loadingDevice();
}
