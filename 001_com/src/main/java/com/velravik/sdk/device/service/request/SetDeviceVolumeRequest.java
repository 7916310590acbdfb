package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetDeviceVolumeRequest extends BaseCmdRequest {
    int ch_no;
    int sound_volume;

    public int getCh_no() {
        return ch_no;
    }

    public int getSound_volume() {
        return sound_volume;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setSound_volume(int sound_volume) {
        this.sound_volume = sound_volume;
    }
}
