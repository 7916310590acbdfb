package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class DoorbellCallAnswerRequest extends BaseCmdRequest {
    int videoCodec;
    int audioCodec;
    int bit;
    int sampleRate;
    String callId;
    int ch_no;

    public int getVideoCodec() {
        return videoCodec;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public int getBit() {
        return bit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getCallId() {
        return callId;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setBit(int bit) {
        this.bit = bit;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
