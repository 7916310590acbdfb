package com.velravik.sdk.platform.entity.cloud;

/**
 * Storage server of one device's cloud records.
 */
public class DeviceServerInfo {
    private String deviceId;
    private String server;
    private int port;
    private String path;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getServerPath() {
        return server + ":" + port + path;
    }
}
