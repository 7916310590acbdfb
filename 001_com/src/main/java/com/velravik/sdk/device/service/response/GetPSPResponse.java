/*
 * Holds a command reply with an array of Psp_PspInfo entries and two int counters, total and
 * psp_count. The getters and setters pass the array by reference, and toString prints it through
 * Arrays.toString, which writes "null" when no array is set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetPSPResponse extends BaseCmdResponse {

    int total;
    /**
     * psp_count is stored on its own, and nothing here keeps it equal to psp.length.
     */
    int psp_count;
    Psp_PspInfo[] psp;

    @Override
    public String toString() {
        return "GetPSPResponse{" +
                "total=" + total +
                ", psp_count=" + psp_count +
                ", psp=" + Arrays.toString(psp) +
                '}';
    }

    public Psp_PspInfo[] getPsp() {
        return psp;
    }

    public int getPsp_count() {
        return psp_count;
    }

    public int getTotal() {
        return total;
    }

    public void setPsp(Psp_PspInfo[] psp) {
        this.psp = psp;
    }

    public void setPsp_count(int psp_count) {
        this.psp_count = psp_count;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
