/*
 * Wraps a SetDeviceDpsPirPlanResponse and keeps one integer from its body's result under a fixed
 * key, read back through getResons.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsPirPlanResponse;

public class SetDeviceDpsPirPlanPcnResult extends PlatformApiResult<SetDeviceDpsPirPlanResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsPirPlanPcnResult(SetDeviceDpsPirPlanResponse r) {
        super(r);
        // Because createBy runs in the constructor, a null r, body or result throws while building
        // this object.
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsPirPlanResponse r) {
        respons = r.body.result.get("13010107");
    }
}
