package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetUserAgreementResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String agreement_privacy_url;
        public String agreement_term_url;
        public String agreement_url_scroll;
        public String agreement_ver;
    }
}
