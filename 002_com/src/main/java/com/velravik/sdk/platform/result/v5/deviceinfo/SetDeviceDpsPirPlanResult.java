/*
 * Wraps a SetDeviceDpsPirPlanResponse, as the Pcn variant does, but reads its single integer from
 * the body's result under another fixed key.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsPirPlanResponse;

public class SetDeviceDpsPirPlanResult extends PlatformApiResult<SetDeviceDpsPirPlanResponse> {

    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDpsPirPlanResult(SetDeviceDpsPirPlanResponse r) {
        super(r);
        createBy(r);
    }

    @Override
    public void createBy(SetDeviceDpsPirPlanResponse r) {
        // Only this key separates this class from SetDeviceDpsPirPlanPcnResult; other result
        // entries are dropped.
        respons = r.body.result.get("13010014");
    }
}
