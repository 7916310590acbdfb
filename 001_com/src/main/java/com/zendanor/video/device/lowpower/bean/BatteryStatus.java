package com.zendanor.video.device.lowpower.bean;

/**
 * Battery state of one low-power device: charge in percent, standby and working power draw, and
 * the drawable resource that shows it.
 */
public class BatteryStatus {
    private String deviceId;
    private int quality;
    private float standbyPower;
    private float workPower;
    private int color;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setStandbyPower(float standbyPower) {
        this.standbyPower = standbyPower;
    }

    public void setWorkPower(float workPower) {
        this.workPower = workPower;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
