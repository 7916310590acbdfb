/*
 * Reply for the device's voice settings: a status, a mode, an interval in seconds, a CmdVoiceInfo
 * describing the voice, a list of OfflineVoicePlan entries, and an int event bitmap exposed
 * through the alarm-types accessors.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.CmdVoiceInfo;
import com.velravik.sdk.device.bean.OfflineVoicePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.ArrayList;
import java.util.List;

public class GetVoiceResponse extends BaseCmdResponse {

    int status;
    int mode;
    int interval_s;
    CmdVoiceInfo voice;
    /**
     * Starts as an empty list, so getPlans is non-null unless setPlans is called with null. The
     * getter returns the live list, so a caller's edits change this object.
     */
    List<OfflineVoicePlan> plans = new ArrayList<OfflineVoicePlan>();
    /**
     * Bitmap of event types; getAlarmTypes and setAlarmTypes read and write it unchanged, so
     * callers test individual types by masking bits of the returned int.
     */
    int event_bitmap;

    public int getAlarmTypes() {
        return event_bitmap;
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

    public CmdVoiceInfo getVoice() {
        return voice;
    }

    public void setAlarmTypes(int alarmTypes) {
        this.event_bitmap = alarmTypes;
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

    public void setVoice(CmdVoiceInfo voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        return "GetVoiceResponse{" +
                "status=" + status +
                ", mode=" + mode +
                ", interval_s=" + interval_s +
                ", voice=" + voice +
                ", event_bitmap=" + event_bitmap +
                ", plans=" + plans +
                '}';
    }
}
