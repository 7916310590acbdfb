/*
 * Builds a "CheckBindWechatPush" request whose body carries one device id; the sequence number
 * goes to the base request.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * 检测设备是否绑定过该公众号
 */

public class CheckBindWechatPushRequest extends BaseRequest {
    CheckBindWechatPushRequest.Body body;

    public CheckBindWechatPushRequest(int reqSeq,String device_id) {
        super("CheckBindWechatPush",reqSeq);
        body = this.new Body();
        body.device_id = device_id;
    }

    @Override
    public boolean verifyParameters() {
        // No field is checked, so a null or empty device_id still passes.
        return true;
    }

    public class Body {
        String device_id;
    }
}
