/*
 * Holds a pan/tilt position with its angle limits and per-axis speeds. Only the two speed fields
 * have setters; the angles and limits are package-private, so only code in this package can assign
 * them. equals and hashCode use panAngle and tiltAngle alone, so positions with different limits
 * or speeds compare equal and hash alike.
 */
package com.velravik.sdk.device.bean;

import java.util.Objects;

/**
 * desc:云台位置信息
 */

public class PTZPosition {

    int panAngle;
    int minPanAngle;
    int maxPanAngle;
    int tiltAngle;
    int minTiltAngle;
    int maxTiltAngle;
    int degreesPerSecondX;
    int degreesPerSecondY;


    /**
     * Compares only the current pan and tilt angles. Because of the getClass check, an instance of
     * a subclass never equals a plain PTZPosition.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PTZPosition that = (PTZPosition) o;
        return (this.panAngle == that.panAngle &&
                this.tiltAngle == that.tiltAngle);
    }

    /**
     * Hashes the same two fields that equals compares, so equal positions always produce equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(panAngle, tiltAngle);
    }

    public int getDegreesPerSecondX() {
        return degreesPerSecondX;
    }

    public int getDegreesPerSecondY() {
        return degreesPerSecondY;
    }

    public int getMaxPanAngle() {
        return maxPanAngle;
    }

    public int getMaxTiltAngle() {
        return maxTiltAngle;
    }

    public int getMinPanAngle() {
        return minPanAngle;
    }

    public int getMinTiltAngle() {
        return minTiltAngle;
    }

    public int getPanAngle() {
        return panAngle;
    }

    public int getTiltAngle() {
        return tiltAngle;
    }

    public void setDegreesPerSecondX(int degreesPerSecondX) {
        this.degreesPerSecondX = degreesPerSecondX;
    }

    public void setDegreesPerSecondY(int degreesPerSecondY) {
        this.degreesPerSecondY = degreesPerSecondY;
    }

    @Override
    public String toString() {
        return "PTZPosition{" +
                "panAngle=" + panAngle +
                ", minPanAngle=" + minPanAngle +
                ", maxPanAngle=" + maxPanAngle +
                ", tiltAngle=" + tiltAngle +
                ", minTiltAngle=" + minTiltAngle +
                ", maxTiltAngle=" + maxTiltAngle +
                ", degreesPerSecondX=" + degreesPerSecondX +
                ", degreesPerSecondY=" + degreesPerSecondY +
                '}';
    }
}
