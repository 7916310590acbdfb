/*
 * Builds the "GetUserNameByQrCode" request, whose body carries only the scanned QR code string
 * passed in by the caller.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserNameByQrCodeRequest extends V5BaseRequest {
    public GetUserNameByQrCodeRequest(int protocolVersion, String qrcode) {
        super("GetUserNameByQrCode", protocolVersion);
        body = new Body();
        body.qr_code = qrcode;
    }

    public Body body;

    private class Body {
        String qr_code;
    }
}
