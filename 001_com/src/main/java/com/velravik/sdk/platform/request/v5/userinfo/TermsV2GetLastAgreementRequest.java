package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class TermsV2GetLastAgreementRequest extends V5BaseRequest {

    Body body = new Body();

    public TermsV2GetLastAgreementRequest(String key, int type, String[] client) {
        super("TermsV2GetLastAgreement");
        body.key = key;
        body.type = type;
        body.client = client;
    }

    class Body {
        String key;
        int type;
        String[] client;
    }
}
