/*
 * Holds the picture settings for one channel: saturation, contrast and brightness. They are plain
 * ints with no range check and are filled in one by one through setters after the no-argument
 * constructor.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetVisualTextureRequest extends BaseCmdRequest {
    int ch_no;
    int saturation;
    int contrast;
    int brightness;

    public SetVisualTextureRequest() {
    }

    public int getBrightness() {
        return brightness;
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    @Override
    public String toString() {
        // toString puts single quotes around saturation and contrast but not brightness, giving
        // for example saturation='50', contrast='40', brightness=60.
        return "SetVisualTextureRequest{" +
                "ch_no=" + ch_no +
                ", saturation='" + saturation + '\'' +
                ", contrast='" + contrast + '\'' +
                ", brightness=" + brightness +
                '}';
    }
}
