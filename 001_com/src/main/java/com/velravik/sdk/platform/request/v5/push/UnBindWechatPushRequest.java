/*
 * Builds an "UnbindWechatPush" request whose body carries one device id; the sequence number is
 * handed to the base request.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * 删除该设备关联的公众号
 */

public class UnBindWechatPushRequest extends BaseRequest {

    UnBindWechatPushRequest.Body body;

    public UnBindWechatPushRequest(int reqSeq,String device_id)  {
        super("UnbindWechatPush",reqSeq);
        body = this.new Body();
        body.device_id = device_id;

    }
    @Override
    public boolean verifyParameters() {
        // Accepts any device_id, null included.
        return true;
    }

    public class Body {
        String device_id;
    }

}
