/*
 * Holds one voice package record mapped from JSON: an id plus start and expire times, with
 * getters, setters and a readable toString. Gson fills the camelCase fields from the snake_case
 * keys named in @SerializedName, so those strings, not the field names, must match the payload.
 */
package com.velravik.sdk.bodys;

import com.google.gson.annotations.SerializedName;

/**
 * 文件描述：语音包
 */

public class VoiceServiceInfo {
    @SerializedName("voice_info_id")
    private String voiceInfoId;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("expire_time")
    private long expireTime;

    public long getExpireTime() {
        return this.expireTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getVoiceInfoId() {
        return this.voiceInfoId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVoiceInfoId(String voiceInfoId) {
        this.voiceInfoId = voiceInfoId;
    }

    @Override
    public String toString() {
        return "VoiceServiceInfo{voiceInfoId='" + this.voiceInfoId + '\'' + ", startTime=" + this.startTime + ", expireTime=" + this.expireTime + '}';
    }
}
