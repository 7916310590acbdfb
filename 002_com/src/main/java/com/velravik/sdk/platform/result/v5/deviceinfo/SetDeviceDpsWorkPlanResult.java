/*
 * Wraps a SetDeviceDpsWorkPlanResponse, shared with the Pcn variant, and keeps a single integer
 * read from its body's result under a different fixed key.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsWorkPlanResponse;

public class SetDeviceDpsWorkPlanResult extends PlatformApiResult<SetDeviceDpsWorkPlanResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsWorkPlanResult(SetDeviceDpsWorkPlanResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsWorkPlanResponse r) {
        // This key is the only difference from SetDeviceDpsWorkPlanPcnResult; the rest of the
        // result is not kept.
        respons = r.body.result.get("13010013");
    }
}
