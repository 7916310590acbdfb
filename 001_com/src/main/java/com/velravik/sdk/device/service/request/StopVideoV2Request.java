/*
 * Asks a device to stop video on one channel and carries only the channel number, which stays 0
 * until setCh_no is called.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class StopVideoV2Request extends BaseCmdRequest {
    int ch_no;

    public StopVideoV2Request() {
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        // The printed label is StopVideoRequestV2 rather than the class name, so logs show that
        // text.
        return "StopVideoRequestV2{" +
                "ch_no=" + ch_no +
                '}';
    }
}
