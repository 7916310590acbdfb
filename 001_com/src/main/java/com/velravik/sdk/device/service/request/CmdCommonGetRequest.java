/*
 * Request carrying only a channel number, with one getter and setter pair and a toString that
 * prints the number under the class name.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class CmdCommonGetRequest extends BaseCmdRequest {


    /**
     * 通道号(0,1,...)
     */
    int ch_no;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    @Override
    public String toString() {
        return "CmdCommonGetRequest{" +
                "ch_no=" + ch_no +
                '}';
    }
}
