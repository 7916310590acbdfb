/*
 * Holds an unbind command for one device; the command name passed up is "UnbindWechatPush", with a
 * lower-case b unlike the class name.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class UnBindWechatPushRequest extends BaseRequest {

    Body body;

    public UnBindWechatPushRequest(int id, String deviceId) {
        super("UnbindWechatPush", id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {

        String device_id;

    }
}
