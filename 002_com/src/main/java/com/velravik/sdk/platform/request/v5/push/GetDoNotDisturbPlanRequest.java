/*
 * Builds a GetDoNotDisturbPlan command for one device; the device id, stored unchecked, is the
 * only field in its body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDoNotDisturbPlanRequest extends V5BaseRequest {

    private Body body;

    public GetDoNotDisturbPlanRequest(int id,String device_id) {
        super("GetDoNotDisturbPlan",id);
        body = new Body();
        body.device_id = device_id;
    }

    class Body {
        public String device_id;
    }

}
