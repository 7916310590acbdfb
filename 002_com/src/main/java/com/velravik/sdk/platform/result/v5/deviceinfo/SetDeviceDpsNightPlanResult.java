/*
 * Wraps a SetDeviceDpsNightPlanResponse, the same response type as the Pcn variant, but reads its
 * integer from the body's result under a different fixed key.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsNightPlanResponse;

public class SetDeviceDpsNightPlanResult extends PlatformApiResult<SetDeviceDpsNightPlanResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsNightPlanResult(SetDeviceDpsNightPlanResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsNightPlanResponse r) {
        // Only this key differs from SetDeviceDpsNightPlanPcnResult; the rest of the body is not
        // kept.
        respons = r.body.result.get("13010012");
    }
}
