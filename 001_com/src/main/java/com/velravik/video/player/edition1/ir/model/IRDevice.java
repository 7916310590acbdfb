/*
 * Mutable holder that pairs a device ID string with an IRBean; the constructor sets both, the
 * setters can replace either, and nothing is validated or checked for null.
 */
package com.velravik.video.player.edition1.ir.model;

import com.garviza.smarthome.ir.data.db.IRBean;

public class IRDevice {

    private String deviceId;
    private IRBean irBean;

    public IRDevice(String deviceId, IRBean irBean) {
        this.deviceId = deviceId;
        this.irBean = irBean;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public IRBean getIrBean() {
        return irBean;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIrBean(IRBean irBean) {
        this.irBean = irBean;
    }
}
