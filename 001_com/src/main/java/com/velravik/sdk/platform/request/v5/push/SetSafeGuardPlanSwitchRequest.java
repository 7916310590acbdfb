package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSafeGuardPlanSwitchRequest extends V5BaseRequest {

    Body body = new Body();

    public SetSafeGuardPlanSwitchRequest(int id, String deviceId, int planNo, boolean openSwitch) {
        super("SetSafeGuardPlanSwitch", id);
        body.device_id = deviceId;
        body.plan_no = planNo;
        body.open_switch = openSwitch;
    }

    class Body {
        String device_id;
        int plan_no;
        boolean open_switch;
    }
}
