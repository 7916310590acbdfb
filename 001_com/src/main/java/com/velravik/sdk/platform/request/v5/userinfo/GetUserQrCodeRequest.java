package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserQrCodeRequest extends V5BaseRequest {

    Body body = new Body();

    public GetUserQrCodeRequest(int sn) {
        super("GetUserQrCode", sn);
    }

    class Body {
    }
}
