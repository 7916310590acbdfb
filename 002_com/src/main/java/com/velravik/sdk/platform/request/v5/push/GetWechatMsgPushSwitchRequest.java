/*
 * Holds a GetWechatMsgPushSwitch command for one device; the body carries only the device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetWechatMsgPushSwitchRequest extends BaseRequest {

    Body body;

    public GetWechatMsgPushSwitchRequest(int id, String deviceId) {
        super("GetWechatMsgPushSwitch", id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Always true; no body field is checked.
        return true;
    }

    class Body {

        String device_id;

    }
}
