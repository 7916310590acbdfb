/*
 * Holds a channel number and a wait time for a doorbell keep-alive command; both are filled
 * through plain setters and echoed by toString.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class DoorbellKeepDevAliveRequest extends BaseCmdRequest {

    int ch_no;
    int time;//联动等待时间

    public int getTime() {
        return time;
    }

    /**
     * No range check is made, so zero or a negative value is stored exactly as given.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        return "DoorbellKeepDevAliveRequest{" +
                "ch_no=" + ch_no +
                ", time=" + time +
                '}';
    }

}
