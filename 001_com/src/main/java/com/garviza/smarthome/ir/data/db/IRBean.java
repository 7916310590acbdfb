package com.garviza.smarthome.ir.data.db;

/**
 * One IR remote: the device type (1 set-top box, 2 TV, 3 net box, 5 air conditioner, 8 fan), the
 * remote id matched in the IR library (0 until matched) and the name the user gave it. id is the
 * row in DbUtil's table.
 */
public class IRBean {
    private long id;
    private int deviceType;
    private int remoteId;
    private String customName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    @Override
    public String toString() {
        return "IRBean{id=" + id + ", deviceType=" + deviceType + ", remoteId=" + remoteId + ", customName=" + customName + "}";
    }
}
