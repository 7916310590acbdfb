/*
 * Reads the value stored under D_P_W_P's code from the same response type used by the PCN variant;
 * only the key differs.
 */
package com.garviza.doorbell.platform.result.deviceInfo;

import com.garviza.doorbell.model.DpsModel;
import com.garviza.doorbell.platform.response.deviceInfo.SetDeviceDpsPirPlanResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetDeviceDpsPirPlanResult extends PlatformApiResult<SetDeviceDpsPirPlanResponse> {
    private int respons;

    public SetDeviceDpsPirPlanResult(SetDeviceDpsPirPlanResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsPirPlanResponse response) {
        // Unboxing the Integer means an absent "13010014" key, or a null body, throws
        // NullPointerException here.
        this.respons = response.body.dpsValues.get(DpsModel.D_P_W_P.getType());
    }

    public int getResons() {
        return respons;
    }
}
