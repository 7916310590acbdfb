/*
 * Reply holding a channel number and a voice call mode. Gson maps the JSON keys ch_no and mode
 * onto the private fields through SerializedName.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.google.gson.annotations.SerializedName;

public class GetVoiceCallResponse extends BaseCmdResponse {
    /**
     * Sets both fields at once; the setters below can change them later.
     */
    public GetVoiceCallResponse(int channelNumber, int mode) {
        this.channelNumber = channelNumber;
        this.mode = mode;
    }

    @SerializedName("ch_no")
    private int channelNumber;
    @SerializedName("mode")
    private int mode;

    public int getChannelNumber() {
        return channelNumber;
    }

    public int getMode() {
        return mode;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "DeviceConfig{" +
                "channelNumber=" + channelNumber +
                ", mode=" + mode +
                '}';
    }
}
