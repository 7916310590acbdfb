package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.device.constant.DataCode;

/**
 * Audio format of the sound the app sends to a device (talk). Default rate: 16000 Hz.
 */
public class AudioRecordExtendData {
    private DataCode dataCode;
    private int sampleRate = 16000;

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
}
