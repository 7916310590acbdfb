/*
 * Holds one fast-forward scale per device id, defaulting to 1, that RawDataProcessor reads to drop
 * SD card audio above 1x.
 */
package com.velravik.video.controller;

import java.util.concurrent.ConcurrentHashMap;

public class SdFastForwardHackHelper {
    private static final String TAG = "SdFastForwardHackHelper";
    private static ConcurrentHashMap<String, SdFastForwardHackHelper> map =
            new ConcurrentHashMap<String, SdFastForwardHackHelper>();
    private volatile int currentFastForwardScale = 1;

    /**
     * Synchronized so the check-then-put creates only one instance per device id; entries are
     * never removed.
     */
    public static synchronized SdFastForwardHackHelper getInstanceForDeviceId(String deviceId) {
        if (!map.containsKey(deviceId)) {
            SdFastForwardHackHelper helper = new SdFastForwardHackHelper();
            map.put(deviceId, helper);
        }
        return map.get(deviceId);
    }

    private SdFastForwardHackHelper() {
    }

    public int getCurrentFastForwardScale() {
        return currentFastForwardScale;
    }

    public synchronized void setCurrentFastForwardScale(int currentFastForwardScale) {
        this.currentFastForwardScale = currentFastForwardScale;
    }

}
