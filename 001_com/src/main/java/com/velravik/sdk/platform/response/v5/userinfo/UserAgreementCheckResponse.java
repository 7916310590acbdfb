package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserAgreementCheckResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public int accept_agreement;
        public String agreement_privacy_url;
        public String agreement_term_url;
        public String agreement_url_scroll;
        public String agreement_ver;
        public String now_agreement_ver;
    }
}
