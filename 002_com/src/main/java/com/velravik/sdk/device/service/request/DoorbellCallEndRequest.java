/*
 * Carries the channel number and call id for ending a doorbell call as a BaseCmdRequest, with
 * plain getters and setters and a toString that prints both values.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class DoorbellCallEndRequest extends BaseCmdRequest {

    int ch_no;
    String callId;//电话id

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        // callId is wrapped in single quotes, so an unset id prints as 'null' and not as an empty
        // string.
        return "DoorbellCallEndRequest{" +
                "ch_no=" + ch_no +
                ", callId='" + callId + '\'' +
                '}';
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

}
