/*
 * A command response holding an integer type and a duration, plus a has_duration flag exposed
 * through hasDuration and setHasDuration. The duration is stored apart from the flag, and
 * getDuration returns the stored value whatever the flag says.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetDoorbellChimeTypeResponse extends BaseCmdResponse {
    int type;
    boolean has_duration;
    int duration;


    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public boolean hasDuration() {
        return has_duration;
    }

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
