/*
 * A command request that carries one integer channel number, which is read and written through a
 * plain getter and setter.
 */
package com.velravik.sdk.device.service.request.dual;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetAIPlanJsonRequest extends BaseCmdRequest {
    int ch_no;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
