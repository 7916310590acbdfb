/*
 * Describes a device found on the local network: its identity, type, channel count, address, P2P
 * port and gateway login. Equality and hashing use deviceId alone, so sets and maps hold one entry
 * per id. The copy constructor and toString both leave the credentials out.
 */
package com.velravik.sdk.platform.entity.device;

import com.velravik.sdk.device.constant.DeviceType;

import java.io.Serializable;

/**
 * 局域网设备实体类
 */
public class LanDevice implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances load again after the class changes. If
     * this value changes, older serialized data fails to deserialize with InvalidClassException.
     */
    protected static final long serialVersionUID = -6022464969531921532L;

    protected String deviceId;

    protected String sn;

    protected String apiVersion;

    /**
     * 设备类型 IPC NVR DVR等
     */
    protected DeviceType deviceType;

    /**
     * NVR/DVR等前端输入通道总数,IPC表示2时为门铃模式
     */
    protected int channelNum;

    /**
     * 设备当前 ip
     */
    protected String ip;
    protected String netmask;
    protected int p2pPort;

    /**
     * 设备登陆的网关管理用户名
     */
    protected String userId;
    /**
     * 设备登陆的网关管理密码
     */
    protected String password;

    public LanDevice() {

    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof LanDevice) {
            LanDevice lanDevice = (LanDevice) o;
            // Calls equals on this instance's deviceId, so that id must be non-null or a
            // NullPointerException is thrown. A null id on the other object simply gives false.
            return this.deviceId.equals(lanDevice.deviceId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null deviceId hashes to 0, matching the equality rule, which looks at deviceId alone.
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    /**
     * Copies identity and network fields only. userId and password stay null in the new instance.
     */
    public LanDevice(LanDevice device) {
        deviceId = device.getDeviceId();
        sn = device.getSn();
        apiVersion = device.getApiVersion();
        deviceType = device.getDeviceType();
        channelNum = device.getChannelNum();
        ip = device.getIp();
        netmask = device.getNetmask();
        p2pPort = device.getP2pPort();
    }


    public String getApiVersion() {
        return apiVersion;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public DeviceType getDeviceType() {
        return deviceType;
    }


    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public int getP2pPort() {
        return p2pPort;
    }

    public String getSn() {
        return sn;
    }

    public Boolean isDoubleDev() {
        // Example: an IPC with channelNum 2 gives true, which the field comment calls doorbell
        // mode. An NVR with channelNum 2, or an IPC with 1, gives false. The boxed result is never
        // null.
        return getChannelNum() == 2 && getDeviceType() == DeviceType.IPC;
    }


    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setP2pPort(int p2pPort) {
        this.p2pPort = p2pPort;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Credentials are printed as *** when set and as null when unset. Logs therefore show
        // whether they exist but never their values.
        return "LanDevice{" +
                "deviceId='" + deviceId + '\'' +
                ", sn='" + sn + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                ", deviceType=" + deviceType +
                ", channelNum=" + channelNum +
                ", ip='" + ip + '\'' +
                ", netmask='" + netmask + '\'' +
                ", p2pPort=" + p2pPort +
                ", userId='" + (userId == null ? null : "***") + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                '}';
    }
}
