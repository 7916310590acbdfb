/*
 * Reads the value stored under D_P_W_P_PCN's code from a PIR plan response and keeps it as an int.
 */
package com.garviza.doorbell.platform.result.deviceInfo;

import com.garviza.doorbell.model.DpsModel;
import com.garviza.doorbell.platform.response.deviceInfo.SetDeviceDpsPirPlanResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDeviceDpsPirPlanPcnResult extends PlatformApiResult<SetDeviceDpsPirPlanResponse> {
    private int respons;

    public SetDeviceDpsPirPlanPcnResult(SetDeviceDpsPirPlanResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsPirPlanResponse response) {
        // The Integer from get is unboxed, so if the D_P_W_P_PCN key ("13010107") is absent, this
        // throws NullPointerException.
        this.respons = response.body.dpsValues.get(DpsModel.D_P_W_P_PCN.getType());
    }

    public int getResons() {
        return respons;
    }
}
