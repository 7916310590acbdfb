/*
 * Request holding a channel number and an audio type as private ints, each with a getter and
 * setter; toString prints both.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class DeviceVoiceRequest extends BaseCmdRequest {

    /**
     * 通道号(0,1,...)
     */
    private int ch_no;
    /**
     * Any int is accepted; no range is enforced for this field.
     */
    private int audio_type;

    public int getAudio_type() {
        return audio_type;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setAudio_type(int audio_type) {
        this.audio_type = audio_type;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        return "DeviceVoiceRequest{" +
                "ch_no=" + ch_no +
                ", audio_type=" + audio_type +
                '}';
    }
}
