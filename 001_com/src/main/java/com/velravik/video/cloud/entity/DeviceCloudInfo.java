package com.velravik.video.cloud.entity;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.constant.CloudDetailState;

/**
 * Plain holder pairing one device with its cloud service and that service's state, as the older
 * cloud pages use it (the newer pages' twin is com.garviza.common.bean.DeviceCloudInfo).
 */
public class DeviceCloudInfo {
    private CloudDetailState cloudState;

    private UserCloudInfo cloudInfo;

    private Device device;

    private String deviceId;

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DeviceCloudInfo{cloudState=" + cloudState + ", cloudInfo=" + cloudInfo + ", device=" + device
                + ", deviceId='" + deviceId + "'}";
    }
}
