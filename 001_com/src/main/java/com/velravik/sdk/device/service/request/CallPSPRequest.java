/*
 * Holds a channel number and a PSP id for a command request, with getters, setters and a toString
 * that prints both.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class CallPSPRequest extends BaseCmdRequest {
    int ch_no;
    int psp_id;

    public int getCh_no() {
        return ch_no;
    }

    public int getPsp_id() {
        return psp_id;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }

    @Override
    public String toString() {
        return "CallPSP{" +
                "ch_no=" + ch_no +
                ", psp_id=" + psp_id +
                '}';
    }

    /**
     * Always returns false; both fields are primitives that cannot be null, and their values are
     * not checked.
     */
    @Override
    public boolean checkNull() {
        return false;
    }
}
