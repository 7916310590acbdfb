/*
 * Marks one psp id on a channel as of interest or not, through plain accessors and a toString for
 * logging.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetInterestingPspRequest extends BaseCmdRequest {
    /**
     * .ch_no:     INT
     */
    int ch_no;

    /**
     * .psp_id:     INT,             // 0-116
     */
    int psp_id;

    /**
     * .status:     INT             // 0-不感兴趣， 1-感兴趣
     */
    int status;

    public int getCh_no() {
        return ch_no;
    }

    public int getPsp_id() {
        return psp_id;
    }

    public int getStatus() {
        return status;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * No range check: values outside 0-116 are stored as given.
     */
    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }

    /**
     * Any int is accepted; the field default of 0 means not of interest.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints the three ints in field order.
     */
    @Override public String toString() {
        return "SetInterestingPspRequest{" +
                "ch_no=" + ch_no +
                ", psp_id=" + psp_id +
                ", status=" + status +
                '}';
    }
}
