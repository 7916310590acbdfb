/*
 * Carries one PSP group: an id, a name, a count and an array of PspDevInfo entries. checkNull
 * treats only a missing array as incomplete. The name and array are exposed through
 * getName/setName and getPspDevInfos/setPspDevInfos rather than names matching the fields.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.PspDevInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetPSPV2Request extends BaseCmdRequest {


    int psp_id;
    /**
     * The count is stored apart from psp.length, and this class does not enforce the limit of 50.
     */
    int psp_count; // 最大50

    String psp_name;
    PspDevInfo[] psp;
    public SetPSPV2Request() {
    }

    @Override
    public boolean checkNull() {
        // psp_name and the entries inside the array are not checked, so a null name or a null
        // entry still passes.
        return psp==null;
    }

    @Override
    public String toString() {
        return "SetPSPV2Request{" +
                "psp_id=" + psp_id +
                ", psp_name=" + psp_name +
                ", psp_count=" + psp_count +
                ", psp=" + Arrays.toString(psp) +
                '}';
    }

    public String getName() {
        return psp_name;
    }

    public PspDevInfo[] getPspDevInfos() {
        return psp;
    }

    public int getPsp_count() {
        return psp_count;
    }

    public int getPsp_id() {
        return psp_id;
    }


    public void setName(String psp_name) {
        this.psp_name = psp_name;
    }

    public void setPspDevInfos(PspDevInfo[] psp) {
        this.psp = psp;
    }

    public void setPsp_count(int psp_count) {
        this.psp_count = psp_count;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }


}
