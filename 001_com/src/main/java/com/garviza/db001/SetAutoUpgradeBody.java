/*
 * Plain holder of status, start_time and time_len with getters and setters; the constructor sets
 * status to 1 when enabled or 0 otherwise, sets time_len to 4 and leaves start_time at 0.
 */
package com.garviza.db001;

public class SetAutoUpgradeBody {
    private int status;
    private int start_time;
    private int time_len;

    public SetAutoUpgradeBody(boolean enabled) {
        status = enabled ? 1 : 0;
        time_len = 4;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTime_len(int time_len) {
        this.time_len = time_len;
    }

    public int getStatus() {
        return status;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getTime_len() {
        return time_len;
    }
}
