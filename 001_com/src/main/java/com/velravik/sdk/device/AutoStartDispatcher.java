package com.velravik.sdk.device;

/**
 * Dispatcher for video streams a device starts on its own. Nothing in the app listens for them,
 * so it only keeps its DeviceManager.
 */
public class AutoStartDispatcher {

    private final DeviceManager mDeviceManager;

    public AutoStartDispatcher(DeviceManager dm) {
        mDeviceManager = dm;
    }
}
