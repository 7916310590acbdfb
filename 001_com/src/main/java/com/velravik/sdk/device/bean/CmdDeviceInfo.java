package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;

/**
 * Names the device and the connection a command goes over. connectWay is the connection's name:
 * the magic name of a ConnectWay or a caller-made key such as "double2".
 */
public class CmdDeviceInfo {

    String device_id;
    String device_name;
    String device_pass;
    DeviceType device_type;
    LiveType live_type;
    String connectWay;

    /**
     * An IPC info with the default account admin/admin and the NORMAL live type.
     */
    public static CmdDeviceInfo getCmdDeviceInfo(String deviceId, String connectWay) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.device_id = deviceId;
        info.device_name = "admin";
        info.device_pass = "admin";
        info.device_type = DeviceType.IPC;
        info.live_type = LiveType.NORMAL;
        info.connectWay = connectWay;
        return info;
    }

    public static CmdDeviceInfo getCmdDeviceInfo(String deviceId, ConnectWay connectWay) {
        return getCmdDeviceInfo(deviceId, connectWay.getMagicName());
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_pass() {
        return device_pass;
    }

    public void setDevice_pass(String device_pass) {
        this.device_pass = device_pass;
    }

    public DeviceType getDevice_type() {
        return device_type;
    }

    public void setDevice_type(DeviceType device_type) {
        this.device_type = device_type;
    }

    public LiveType getLive_type() {
        return live_type;
    }

    public void setLive_type(LiveType live_type) {
        this.live_type = live_type;
    }

    public String getConnectWay() {
        return connectWay;
    }

    public void setConnectWay(ConnectWay connectWay) {
        this.connectWay = connectWay.getMagicName();
    }

    @Override
    public String toString() {
        return "CmdDeviceInfo{device_id=" + device_id + ", device_type=" + device_type + ", connectWay=" + connectWay + '}';
    }
}
