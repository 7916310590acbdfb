package com.velravik.sdk.platform.entity.iotdevice;

/**
 * One archived sensor value and its time.
 */
public class DataStatistics {
    private long time;
    private float value;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
