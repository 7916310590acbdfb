/*
 * Carries one channel number for this command, defaulting to 0, through plain accessors with no
 * range checks.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * .ch_no:     INT,				// 0-6为通道号
 */
public class RpcCloseRequest extends BaseCmdRequest {
    private int ch_no;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
