package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserAgreementRequest extends V5BaseRequest {

    Body body = new Body();

    public GetUserAgreementRequest(int userId, String version) {
        super("GetUserAgreement", userId);
        body.version = version;
    }

    class Body {
        String version;
    }
}
