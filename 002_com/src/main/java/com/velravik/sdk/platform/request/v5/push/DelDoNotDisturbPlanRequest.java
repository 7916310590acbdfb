/*
 * Builds a DelDoNotDisturbPlan command whose body names the plan to delete by device id and plan
 * id; both arguments are stored without any checks.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDoNotDisturbPlanRequest extends V5BaseRequest {

    private Body body;

    public DelDoNotDisturbPlanRequest(int id,String device_id,int planId) {
        super("DelDoNotDisturbPlan",id);
        body = new Body();
        body.device_id = device_id;
        body.plan_id = planId;
    }

    public class Body {
        public String device_id;
        public int plan_id;
    }

}
