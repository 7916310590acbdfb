package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Asks for the sleep (shutdown) plans of a channel, starting at plan offset.
 */
public class GetShutdownConfRequest extends BaseCmdRequest {
    int ch_no;
    int offset;

    public GetShutdownConfRequest(int ch_no, int offset) {
        this.ch_no = ch_no;
        this.offset = offset;
    }
    public int getCh_no() {
        return ch_no;
    }

    public int getOffset() {
        return offset;
    }

}
