/*
 * Gson-mapped status record that adds remaining time, set duration, start time and a terminal id
 * to the five integer fields it inherits from SetFunRecordStatusRequest. One object therefore
 * carries both the request settings and the reported state.
 */
package com.garviza.video.bean;

import com.google.gson.annotations.SerializedName;

public class FunRecordStatus extends SetFunRecordStatusRequest{

    @SerializedName("remain_time_len")
    private int remain_time_len;
    @SerializedName("set_time_len")
    private int setTimeLen = 0;
    @SerializedName("start_time")
    private long start_time;
    @SerializedName("terminal_id")
    private String terminal_id;

    public int getRemain_time_len() {
        return remain_time_len;
    }

    public int getSetTimeLen() {
        return setTimeLen;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setRemain_time_len(int remain_time_len) {
        this.remain_time_len = remain_time_len;
    }

    public void setSetTimeLen(int setTimeLen) {
        this.setTimeLen = setTimeLen;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }
}
