/*
 * Carries a chime type for a channel, with an optional duration that has_duration marks as
 * present.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetDoorbellChimeTypeRequest extends BaseCmdRequest{
    int ch_no;
    int type;
    int duration;
    /**
     * Defaults to false, so duration stays marked absent until setHasDuration(true).
     */
    boolean has_duration;

    public SetDoorbellChimeTypeRequest() {
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public boolean hasDuration() {
        return has_duration;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Does not set has_duration; that flag is set only by setHasDuration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasDuration(boolean has_duration) {
        this.has_duration = has_duration;
    }

    public void setType(int type) {
        this.type = type;
    }
}
