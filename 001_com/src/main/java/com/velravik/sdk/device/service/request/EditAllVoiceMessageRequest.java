/*
 * Request holding a channel number, a voice count and a list of CmdVoiceInfo entries, each with a
 * plain getter and setter.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.CmdVoiceInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.List;

/**
 * @hide
 */
public class EditAllVoiceMessageRequest extends BaseCmdRequest {
    /**
     * 通道号(0,1,...)
     */
    private int ch_no;
    /**
     * 提示音的数量
     */
    private int voice_count;
    /**
     * 需要提示音列表
     */
    private List<CmdVoiceInfo> voicelist;


    public int getCh_no() {
        return ch_no;
    }

    public int getVoice_count() {
        return voice_count;
    }

    public List<CmdVoiceInfo> getVoicelist() {
        return voicelist;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * The count is stored apart from the list, and nothing here ties it to voicelist.size().
     */
    public void setVoice_count(int voice_count) {
        this.voice_count = voice_count;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this request.
     */
    public void setVoicelist(List<CmdVoiceInfo> voicelist) {
        this.voicelist = voicelist;
    }
}
