package com.velravik.sdk.device.bean;

/**
 * A preset position of a pan/tilt camera: its id, name, whether it is the default position and
 * whether the device has stored it.
 */
public class Psp_PspInfo {
    int psp_id;
    String psp_name;
    boolean psp_default;
    boolean is_set;

    public int getPsp_id() {
        return psp_id;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public void setPsp_name(String psp_name) {
        this.psp_name = psp_name;
    }

    public boolean isPsp_default() {
        return psp_default;
    }

    public void setPsp_default(boolean psp_default) {
        this.psp_default = psp_default;
    }

    public boolean is_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
