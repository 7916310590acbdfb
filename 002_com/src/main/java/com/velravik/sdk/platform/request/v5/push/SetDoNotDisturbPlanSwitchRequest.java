/*
 * Builds a SetDoNotDisturbPlanSwitch command that turns one plan on a device on or off.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

public class SetDoNotDisturbPlanSwitchRequest extends V5BaseRequest {

    private Body body;

    public SetDoNotDisturbPlanSwitchRequest(int id,String device_id,int planId,boolean planSwitch) {
        super("SetDoNotDisturbPlanSwitch",id);
        body = new Body();
        body.device_id = device_id;
        body.plan_id = planId;
        body.planSwitch = planSwitch;
    }

    public class Body {
        public String device_id;
        /**
         * Gson writes this field under the key "switch", which Java cannot use as a field name
         * because it is a keyword.
         */
        @SerializedName("switch")
        public boolean planSwitch;
        public int plan_id;
    }

}
