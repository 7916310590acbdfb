/*
 * Command reply that carries only an array of PspInfoV2 entries, with no counters; getPsp returns
 * the stored array itself, or null if none was set.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.PspInfoV2;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetPSPResponseV2 extends BaseCmdResponse {

    PspInfoV2[] psp;

    public PspInfoV2[] getPsp() {
        return psp;
    }

    public void setPsp(PspInfoV2[] psp) {
        this.psp = psp;
    }
}
