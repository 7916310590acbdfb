/*
 * Process-wide holder for a frame gap and a speed value, reached through a lazily created
 * singleton. getInstance uses double-checked locking on a volatile field, so threads racing on the
 * first call still share one instance.
 */
package com.velravik.video.newcloudsd.utils;

public class SpeedCloudCache {
    private static volatile SpeedCloudCache mInstance = null;
    private int FrameGap;
    private int SpeedValue;

    public int getFrameGap() {
        return FrameGap;
    }

    public void setFrameGap(int frameGap) {
        FrameGap = frameGap;
    }

    /**
     * Restores a frame gap of -1 and a speed of 1; before any reSet both fields hold Java's
     * default 0.
     */
    public void reSet() {
        FrameGap = -1;
        SpeedValue = 1;
    }

    public int getSpeedValue() {
        return SpeedValue;
    }

    public void setSpeedValue(int speedValue) {
        SpeedValue = speedValue;
    }

    private SpeedCloudCache() {

    }

    public static SpeedCloudCache getInstance() {
        if (mInstance == null) {
            synchronized (SpeedCloudCache.class) {
                if (mInstance == null) {
                    mInstance = new SpeedCloudCache();
                }
            }
        }
        return mInstance;
    }
}
