package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelSafeGuardPlanRequest extends V5BaseRequest {

    Body body = new Body();

    public DelSafeGuardPlanRequest(int id, String deviceId, int planNo) {
        super("DelSafeGuardPlan", id);
        body.device_id = deviceId;
        body.plan_no = planNo;
    }

    class Body {
        String device_id;
        int plan_no;
    }
}
