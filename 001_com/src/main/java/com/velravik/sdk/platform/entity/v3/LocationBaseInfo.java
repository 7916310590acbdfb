package com.velravik.sdk.platform.entity.v3;

public class LocationBaseInfo {
    private String ipAddress;
    private String location;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
