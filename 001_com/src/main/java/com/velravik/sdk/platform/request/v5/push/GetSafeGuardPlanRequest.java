package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSafeGuardPlanRequest extends V5BaseRequest {

    Body body = new Body();

    public GetSafeGuardPlanRequest(int id, String deviceId) {
        super("GetSafeGuardPlan", id);
        body.device_id = deviceId;
    }

    class Body {
        String device_id;
    }
}
