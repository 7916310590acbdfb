package com.velravik.sdk.cloud.v5.promotions;

import java.util.Objects;

/**
 * A cloud promotion already shown for a device, and when (yyyyMMddHH).
 */
public class Promotion {

    public String deviceId;
    public int activityId;
    public int yyyyMMddHH;

    public Promotion() {
    }

    public Promotion(String deviceId, int activityId, int yyyyMMddHH) {
        this.deviceId = deviceId;
        this.activityId = activityId;
        this.yyyyMMddHH = yyyyMMddHH;
    }

    /**
     * Same device and same activity; the time it was shown does not count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Promotion)) return false;
        Promotion other = (Promotion) o;
        return activityId == other.activityId && Objects.equals(deviceId, other.deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, activityId);
    }
}
