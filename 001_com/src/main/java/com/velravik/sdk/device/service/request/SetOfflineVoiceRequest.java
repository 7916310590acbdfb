/*
 * Describes offline voice playback for one channel: an on/off status, a mode choosing timed or
 * interval playback, the interval in seconds, the voice to play, and a list of plans. The class
 * does not override checkNull, so that check is inherited from BaseCmdRequest. toString prints the
 * scalar fields and omits the plans list.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.OfflineVoicePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.List;

public class SetOfflineVoiceRequest extends BaseCmdRequest {
    int ch_no;
    int status;
    int mode;	//1: 定时模式  2: 间隔模式
    int interval_s;
    int voice_id;
    /**
     * setPlans stores the list reference the caller passes, so later changes the caller makes to
     * that list show up here.
     */
    List<OfflineVoicePlan> plans;

    public int getCh_no() {
        return ch_no;
    }

    public int getInterval_s() {
        return interval_s;
    }

    public int getMode() {
        return mode;
    }

    public List<OfflineVoicePlan> getPlans() {
        return plans;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The accessors use the name VoiceId, while the stored field is voice_id.
     */
    public int getVoiceId() {
        return voice_id;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setInterval_s(int interval_s) {
        this.interval_s = interval_s;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlans(List<OfflineVoicePlan> plans) {
        this.plans = plans;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoiceId(int voiceId) {
        this.voice_id = voiceId;
    }

    @Override
    public String toString() {
        return "SetOfflineVoiceRequest{" +
                "ch_no=" + ch_no +
                ", status=" + status +
                ", mode=" + mode +
                ", interval_s=" + interval_s +
                ", voice_id=" + voice_id +
                '}';
    }
}
