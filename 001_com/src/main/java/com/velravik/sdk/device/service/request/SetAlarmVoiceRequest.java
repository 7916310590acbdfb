/*
 * Holds alarm voice settings for a channel: an on/off status, an event bitmap, a voice id and a
 * list of time plans. Several accessor pairs are aliases over the same field. setPlans converts
 * each incoming plan before storing it.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.AlarmVoicePlan;
import com.velravik.sdk.device.bean.OfflineVoicePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.ArrayList;
import java.util.List;

public class SetAlarmVoiceRequest extends BaseCmdRequest {

    /**
     * ch_no":		1,
     */
    int ch_no;

    /**
     * status":		1,
     */
    int status;

    /**
     * event_bitmap": 255,
     */
    int event_bitmap;

    /**
     * voice_id": 		1,
     */
    int voice_id;

    /**
     * 'plans': [
     *         { "plan_no": 0, "start_time": "08:30", "end_time": "19:30" },
     *         { "plan_no": 1, "start_time": "20:30", "end_time": "22:30" }
     */
    List<OfflineVoicePlan> plans;

    /**
     * Builds a fresh list on each call, dropping earlier plans, and passes each entry through
     * AlarmVoicePlan.Companion.getOfflineVoicePlanBySuper. A null list throws, and an empty one
     * leaves plans empty.
     */
    public void setPlans(List<OfflineVoicePlan> offlineVoicePlanList){
        plans = new ArrayList<>();
        for(OfflineVoicePlan plan: offlineVoicePlanList){
            plans.add(AlarmVoicePlan.Companion.getOfflineVoicePlanBySuper(plan));
        }
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Reads status; voice_on is only an alias name.
     */
    public int getVoice_on() {
        return status;
    }

    public void setVoice_on(int status) {
        this.status = status;
    }

    /**
     * Uses the same field as getMode and setMode, so setting either pair changes both.
     */
    public int getAlarmTypes() {
        return event_bitmap;
    }

    public void setAlarmTypes(int event_bitmap) {
        this.event_bitmap = event_bitmap;
    }

    public int getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(int voice_id) {
        this.voice_id = voice_id;
    }

    /**
     * Returns the stored list itself, or null before setPlans is called.
     */
    public List<OfflineVoicePlan> getPlans() {
        return plans;
    }

    public int getMode() {
        return event_bitmap;
    }

    public void setMode(int mode) {
        this.event_bitmap = mode;
    }

    /**
     * Alias of getVoice_id over the same field.
     */
    public int getVoiceId() {
        return voice_id;
    }

    public void setVoiceId(int voiceId) {
        this.voice_id = voiceId;
    }

    @Override
    public String toString() {
        return "SetAlarmVoiceRequest{" +
                "ch_no=" + ch_no +
                ", status=" + status +
                ", event_bitmap=" + event_bitmap +
                ", voice_id=" + voice_id +
                ", plans=" + plans +
                '}';
    }
}
