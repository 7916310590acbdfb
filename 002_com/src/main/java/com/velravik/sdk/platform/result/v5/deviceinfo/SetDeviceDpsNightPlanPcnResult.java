/*
 * Wraps a SetDeviceDpsNightPlanResponse and keeps one integer, taken from its body's result under
 * a fixed key, which callers read through getResons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsNightPlanResponse;

public class SetDeviceDpsNightPlanPcnResult extends PlatformApiResult<SetDeviceDpsNightPlanResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsNightPlanPcnResult(SetDeviceDpsNightPlanResponse r) {
        super(r);
        // Calling createBy here fills respons during construction, so a null r, body or result
        // fails here rather than later.
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsNightPlanResponse r) {
        respons = r.body.result.get("13010200");
    }
}
