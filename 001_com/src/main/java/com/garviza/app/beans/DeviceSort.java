/*
 * Serializable layout entry for one device: whether it shows large, whether its size may change,
 * its position, its camera type and its device id. SortDeviceSp keeps a list of these and saves it
 * as JSON.
 */
package com.garviza.app.beans;

import java.io.Serializable;

public class DeviceSort implements Serializable {
    // 是否是大图
    private boolean isBig = true;
    private boolean allowResize = true;
    /**
     * -1 means no position has been given yet; the three-argument constructor sets it.
     */
    private int position = -1;
    private int camType;

    public int getCamType() {
        return camType;
    }

    public void setCamType(int camType) {
        this.camType = camType;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand; camType is written as a quoted string even though it is
        // an int.
        return "{" +
                "\"isBig\":" + isBig +
                ",\"allowResize\":" + allowResize +
                ",\"position\":" + position +
                ",\"camType\":\"" + camType + '\"' +
                ",\"deviceId\":\"" + deviceId + '\"' +
                '}';
    }

    private String deviceId;
    public DeviceSort(){}

    public boolean isAllowResize() {
        return allowResize;
    }

    public void setAllowResize(boolean allowResize) {
        this.allowResize = allowResize;
    }

    public DeviceSort(boolean isBig, int position, String deviceId) {
        this.isBig = isBig;
        this.position = position;
        this.deviceId = deviceId;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
