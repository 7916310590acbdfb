package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.device.constant.DataCode;

/**
 * Audio format of the sound a device sends (what the app plays). Defaults: 16000 Hz, 16-bit, mono.
 */
public class AudioTrackExtendData {
    private DataCode dataCode;
    private int sampleRate = 16000;
    private int sampleBit = 16;
    private int channelNum = 1;

    public DataCode getDataCode() {
        return dataCode;
    }

    public void setDataCode(DataCode dataCode) {
        this.dataCode = dataCode;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleBit() {
        return sampleBit;
    }

    public int getChannelNum() {
        return channelNum;
    }
}
