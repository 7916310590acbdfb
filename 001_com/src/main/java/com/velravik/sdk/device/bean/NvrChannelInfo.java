package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * Settings of one NVR channel: its number and the camera it shows.
 */
public class NvrChannelInfo implements CheckNullAble {
    int ch_no;
    String device_id;

    /**
     * True while the channel names no camera.
     */
    @Override
    public boolean checkNull() {
        return device_id == null;
    }
}
