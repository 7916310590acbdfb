package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;

public class TermsV2AcceptAgreementRequest extends V5BaseRequest {

    Body body = new Body();

    public TermsV2AcceptAgreementRequest(String phoneNum, int clientType, TermsV2AgreementItem[] items) {
        super("TermsV2AcceptAgreement");
        body.phone_num = phoneNum;
        body.client_type = clientType;
        body.items = items;
    }

    class Body {
        String phone_num;
        int client_type;
        TermsV2AgreementItem[] items;
    }
}
