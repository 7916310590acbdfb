/*
 * Holds a CheckBindWechatPush command that carries one device id in its body.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class CheckBindWechatPushRequest extends BaseRequest {

    Body body;

    public CheckBindWechatPushRequest(int id, String deviceId) {
        super("CheckBindWechatPush", id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Always true, so a null or empty device id is not rejected here.
        return true;
    }

    class Body {

        String device_id;

    }
}
