/*
 * Request carrying only a channel number, which stays 0 until it is set; toString prints it under
 * the class name.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class GetDistortionRequest extends BaseCmdRequest {
    int ch_no;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        return "GetDistortionRequest{" +
                "ch_no=" + ch_no +
                '}';
    }
}
