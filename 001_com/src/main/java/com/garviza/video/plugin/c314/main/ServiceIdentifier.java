/*
 * Key that pairs a device id with an observer, used by CloudServiceManager to register and remove
 * observers; equal pairs count as one entry in the lifecycle map, so adding one again replaces its
 * owner.
 */
package com.garviza.video.plugin.c314.main;

import java.util.Objects;

public class ServiceIdentifier {
    /**
     * 主要实现（避免）观察者重复添加
     */
    private final CloudServiceObserver cloudServiceObserver;
    private final String devicesId;

    public ServiceIdentifier(String devicesId, CloudServiceObserver cloudServiceObserver) {
        this.cloudServiceObserver = cloudServiceObserver;
        this.devicesId = devicesId;
    }

    public CloudServiceObserver getCloudServiceObserver() {
        return cloudServiceObserver;
    }

    public String getDevicesId() {
        return devicesId;
    }

    /**
     * The observer is compared with its own equals, so by identity unless its class overrides
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceIdentifier that = (ServiceIdentifier) o;
        return Objects.equals(cloudServiceObserver, that.cloudServiceObserver) && Objects.equals(devicesId, that.devicesId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cloudServiceObserver, devicesId);
    }
}
