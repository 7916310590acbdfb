/*
 * Mutable holder that pairs a device id with its video and audio codec numbers; each field is set
 * and read only through plain getters and setters, with no checks.
 */
package com.velravik.sdk.cloud.entity;

public class CloudEncodeInfo {

    private String mDevId;
    private int mVideoCodec;
    private int mAudioCodec;

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String mDevId) {
        this.mDevId = mDevId;
    }

    public int getVideoCodec() {
        return mVideoCodec;
    }

    public void setVideoCodec(int mVideoCodec) {
        this.mVideoCodec = mVideoCodec;
    }

    public int getAudioCodec() {
        return mAudioCodec;
    }

    public void setAudioCodec(int mAudioCodec) {
        this.mAudioCodec = mAudioCodec;
    }
}
