/*
 * Carries a channel number with a list of channel numbers and its count. checkNull flags a request
 * whose list is unset.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetChanRequest extends BaseCmdRequest {
    /**
     * ch_no:     INT,
     */
    int ch_no;

    /**
     * .chans_count:   INT,
     */
    int chans_count;

    /**
     * .chans:     INT[]
     */
    int[] chans;

    @Override public String toString() {
        return "SetChanRequest{" +
                "ch_no=" + ch_no +
                ", chans_count=" + chans_count +
                ", chans=" + Arrays.toString(chans) +
                '}';
    }

    /**
     * Only chans is checked; ch_no and chans_count default to 0.
     */
    @Override
    public boolean checkNull() {
        return chans == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public int[] getChans() {
        return chans;
    }

    public int getChans_count() {
        return chans_count;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * The array is kept by reference, and chans_count is not updated from its length.
     */
    public void setChans(int[] chans) {
        this.chans = chans;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }
}
