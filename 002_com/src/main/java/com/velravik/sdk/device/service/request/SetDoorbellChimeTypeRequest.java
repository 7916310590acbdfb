/*
 * Holds a chime type for a doorbell channel plus an optional duration. has_duration marks whether
 * duration carries a value, because an int field cannot be absent.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetDoorbellChimeTypeRequest extends BaseCmdRequest {

    int ch_no;
    int type;
    boolean has_duration;
    int duration;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean hasDuration() {
        return has_duration;
    }

    public void setHasDuration(boolean has_duration) {
        this.has_duration = has_duration;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Setting a duration does not change has_duration; setHasDuration is a separate call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
