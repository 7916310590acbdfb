package com.velravik.sdk.platform.entity.v5;

/**
 * Battery state of one device as the platform last heard it.
 */
public class BatteryInfo {
    private String deviceId;
    private int batterySize;
    private float batteryFree;
    private float standbyPower;
    private float workPower;
    private long updateTime;
    private BatteryStatus batteryStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getBatterySize() {
        return batterySize;
    }

    public void setBatterySize(int batterySize) {
        this.batterySize = batterySize;
    }

    public float getBatteryFree() {
        return batteryFree;
    }

    public void setBatteryFree(float batteryFree) {
        this.batteryFree = batteryFree;
    }

    public float getStandbyPower() {
        return standbyPower;
    }

    public void setStandbyPower(float standbyPower) {
        this.standbyPower = standbyPower;
    }

    public float getWorkPower() {
        return workPower;
    }

    public void setWorkPower(float workPower) {
        this.workPower = workPower;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * Charging state code reported with the battery values.
     */
    public static class BatteryStatus {
        private int status;

        private BatteryStatus(int status) {
            this.status = status;
        }

        public static BatteryStatus getBatteryStatus(int status) {
            return new BatteryStatus(status);
        }

        public int getStatus() {
            return status;
        }
    }
}
