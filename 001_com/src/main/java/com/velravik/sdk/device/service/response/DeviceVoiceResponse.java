/*
 * A command response holding a channel number, a voice count and an array of CmdVoiceInfo entries,
 * each with a plain getter and setter. The count is stored apart from the array and is not checked
 * against its length. toString prints only the channel and the count.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.CmdVoiceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class DeviceVoiceResponse extends BaseCmdResponse {
    private int ch_no;
    private int voice_count;
    private CmdVoiceInfo[] voicelist;

    public int getCh_no() {
        return ch_no;
    }

    public int getVoice_count() {
        return voice_count;
    }

    public CmdVoiceInfo[] getVoicelist() {
        return voicelist;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setVoice_count(int voice_count) {
        this.voice_count = voice_count;
    }

    public void setVoicelist(CmdVoiceInfo[] voicelist) {
        this.voicelist = voicelist;
    }

    @Override
    public String toString() {
        return "DeviceVoiceResponse{" +
                "ch_no=" + ch_no +
                ", voice_count=" + voice_count +
                '}';
    }
}
