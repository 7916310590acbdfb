/*
 * Holds pan and tilt angles with their lowest and highest limits, and turns each current angle
 * into its fraction of that range.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class PtzPositionResponse extends BaseCmdResponse {
    int pan_angle;
    int pan_angle_lowest;
    int pan_angle_highest;
    int tilt_angle;
    int tilt_angle_lowest;
    int tilt_angle_highest;

    /**
     * Computes (pan − lowest) / (highest − lowest); for example, pan 90 with limits 0 and 180
     * gives 0.5. A zero-width range returns 0 rather than dividing by zero. An angle outside the
     * limits gives a value below 0 or above 1.
     */
    public float getPanPositionRate() {
        int delta = pan_angle_highest - pan_angle_lowest;
        if (delta == 0) {
            return 0;
        }
        // Multiplying by 1f forces float division; integer division would give 0 for every angle
        // short of the highest.
        return (pan_angle - pan_angle_lowest) * 1f / delta;
    }

    /**
     * Works the same way as pan. For example, tilt 30 with limits −30 and 90 gives 60 / 120 = 0.5,
     * and equal limits give 0.
     */
    public float getTiltPositionRate() {
        int delta = tilt_angle_highest - tilt_angle_lowest;
        if (delta == 0) {
            return 0;
        }
        return (tilt_angle - tilt_angle_lowest) * 1f / delta;
    }

    public int getPan_angle() {
        return pan_angle;
    }

    public int getPan_angle_highest() {
        return pan_angle_highest;
    }

    public int getPan_angle_lowest() {
        return pan_angle_lowest;
    }

    public int getTilt_angle() {
        return tilt_angle;
    }

    public int getTilt_angle_highest() {
        return tilt_angle_highest;
    }

    public int getTilt_angle_lowest() {
        return tilt_angle_lowest;
    }

    public void setPan_angle(int pan_angle) {
        this.pan_angle = pan_angle;
    }

    public void setPan_angle_highest(int pan_angle_highest) {
        this.pan_angle_highest = pan_angle_highest;
    }

    public void setPan_angle_lowest(int pan_angle_lowest) {
        this.pan_angle_lowest = pan_angle_lowest;
    }

    public void setTilt_angle(int tilt_angle) {
        this.tilt_angle = tilt_angle;
    }

    public void setTilt_angle_highest(int tilt_angle_highest) {
        this.tilt_angle_highest = tilt_angle_highest;
    }

    public void setTilt_angle_lowest(int tilt_angle_lowest) {
        this.tilt_angle_lowest = tilt_angle_lowest;
    }

    @Override
    public String toString() {
        return "PtzPositionResponse{" +
                "  pan_angle=" + pan_angle +
                ", pan_angle_lowest=" + pan_angle_lowest +
                ", pan_angle_highest=" + pan_angle_highest +
                ", tilt_angle=" + tilt_angle +
                ", tilt_angle_lowest=" + tilt_angle_lowest +
                ", tilt_angle_highest=" + tilt_angle_highest +
                '}';
    }
}
