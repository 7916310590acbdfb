/*
 * Pairs a device id and channel number with a CloudState value, and implements Serializable so
 * instances can be written out with Java serialization.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.CloudState;

import java.io.Serializable;

/**
 * 信息对象，用来描述取得的带计费功能的设备通道号码和其对应的计费状态。
 */
public class CloudStateInfo implements Serializable{

    /**
     * Leaves the state null until setCloudState runs, so getCloudState returns null for objects
     * built this way.
     */
    public CloudStateInfo(String deviceId, int channel) {
        this.deviceId = deviceId;
        this.channel = channel;
    }

    /**
     * Stores the given state as it is, which may itself be null.
     */
    public CloudStateInfo(String deviceId, int channel, CloudState state) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.state = state;
    }

    /**
     * 设备ID
     */
    protected String deviceId;

    /**
     * 设备通道号码
     */
    protected int channel;

    protected CloudState state;

    public int getChannel() {
        return channel;
    }

    public CloudState getCloudState() {
        return state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    public void setCloudState(CloudState state) {
        this.state = state;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
