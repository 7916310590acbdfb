/*
 * Holds a GetMsgPushSwitch command whose body carries a single device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetMsgPushSwitchRequest extends BaseRequest {

    Body body;

    public GetMsgPushSwitchRequest(int id, String deviceId) {
        super("GetMsgPushSwitch", id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Always true, so even a null device id passes verification.
        return true;
    }

    class Body {

        String device_id;

    }
}
