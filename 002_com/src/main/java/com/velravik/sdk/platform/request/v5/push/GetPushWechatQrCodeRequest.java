/*
 * Holds a GetPushWechatQrCode command for one device, with the device id as its only body field.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetPushWechatQrCodeRequest extends BaseRequest {

    Body body;

    public GetPushWechatQrCodeRequest(int id, String deviceId) {
        super("GetPushWechatQrCode", id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Returns true without checking any body field.
        return true;
    }

    class Body {

        String device_id;

    }
}
