/*
 * Holds a doorbell chime type as a raw int and an optional duration whose presence is tracked by
 * has_duration. The getters and setters read and write the fields directly, with no validation.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetDoorbellChimeTypeResponse extends BaseCmdResponse {
    int type;
    boolean has_duration;
    int duration;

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

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
