package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * A device with the cloud recordings to play for it.
 */
public class CalreRioDevice {

    private Device device;
    private List<CalreRioPlayInfo> calreRioPlayInfos;
    /** what the caller names this playback by (a device id, or the requested start time) */
    private String id;
    /** the requested start time (seconds) */
    private long timestamp;

    public CalreRioDevice(Device device, List<CalreRioPlayInfo> calreRioPlayInfos) {
        this.device = device;
        this.calreRioPlayInfos = calreRioPlayInfos;
    }

    public Device getDevice() {
        return device;
    }

    public List<CalreRioPlayInfo> getCalreRioPlayInfos() {
        return calreRioPlayInfos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
