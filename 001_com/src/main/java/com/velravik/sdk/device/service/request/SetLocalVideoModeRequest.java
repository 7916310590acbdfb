/*
 * Holds a recording mode and a status for a channel through plain accessors, with toString for
 * logging.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetLocalVideoModeRequest extends BaseCmdRequest {

    /*
    .rec_mode: INT
    0 ：全天录像
    1 ：手动录像
    */
    int rec_mode;

    /*
     * .status:    INT
    */
    int status;

    /*
    .ch_no:     INT
    */
    int ch_no;

    public int getCh_no() {
        return ch_no;
    }

    public int getRec_mode() {
        return rec_mode;
    }

    public int getStatus() {
        return status;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Stored as given; values other than 0 and 1 are not rejected.
     */
    public void setRec_mode(int rec_mode) {
        this.rec_mode = rec_mode;
    }

    /**
     * Any int is stored; the field default is 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints ch_no first, not in field declaration order.
     */
    @Override public String toString() {
        return "SetLocalVideoModeRequest{" +
                "ch_no=" + ch_no +
                ", rec_mode=" + rec_mode +
                ", status=" + status +
                '}';
    }
}
