/*
 * Builds a "GetPushWechatQrCode" request with the device id in its body and the sequence number
 * passed up to the base request.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetPushWechatQrCodeRequest extends BaseRequest {
    GetPushWechatQrCodeRequest.Body body;

    public GetPushWechatQrCodeRequest(int reqSeq,String device_id) {
        super("GetPushWechatQrCode",reqSeq);
        body = this.new Body();
        body.device_id = device_id;
    }

    @Override
    public boolean verifyParameters() {
        // No check is made on device_id.
        return true;
    }

    public class Body {
        String device_id;
    }
}
