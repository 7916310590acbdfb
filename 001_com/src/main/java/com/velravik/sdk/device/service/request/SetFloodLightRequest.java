package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetFloodLightRequest extends BaseCmdRequest {
    int ch_no;
    boolean has_brightness;
    int mode;
    int brightness;

    public int getCh_no() {
        return ch_no;
    }

    public boolean isHas_brightness() {
        return has_brightness;
    }

    public int getMode() {
        return mode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setHas_brightness(boolean has_brightness) {
        this.has_brightness = has_brightness;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
