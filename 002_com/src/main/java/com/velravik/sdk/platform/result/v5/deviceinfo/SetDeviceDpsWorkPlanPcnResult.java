/*
 * Wraps a SetDeviceDpsWorkPlanResponse and keeps one integer taken from its body's result under a
 * fixed key, exposed through getResons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsWorkPlanResponse;

public class SetDeviceDpsWorkPlanPcnResult extends PlatformApiResult<SetDeviceDpsWorkPlanResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsWorkPlanPcnResult(SetDeviceDpsWorkPlanResponse r) {
        super(r);
        // createBy runs during construction, so the integer is read once and a null r, body or
        // result fails here.
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsWorkPlanResponse r) {
        respons = r.body.result.get("13010106");
    }
}
