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
}
