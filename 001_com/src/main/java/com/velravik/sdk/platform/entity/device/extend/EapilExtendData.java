/*
 * Holds two strings for a device, euid and template, that are stored exactly as given with no
 * checks.
 */
package com.velravik.sdk.platform.entity.device.extend;

import java.io.Serializable;

public class EapilExtendData implements Serializable {
    /**
     * 设备的uid
     */
    private String euid;

    /**
     * 云台模板
     */
    private String template;

    public String getEuid() {
        return euid;
    }

    public String getTemplate() {
        return template;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
