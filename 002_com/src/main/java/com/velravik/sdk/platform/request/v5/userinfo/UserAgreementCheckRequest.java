/*
 * Builds the "UserAgreementCheck" request; the body holds just the app language the caller
 * supplies, unlike AcceptUserAgreementRequest, which reads it from the system.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserAgreementCheckRequest extends V5BaseRequest {

    public Body body;

    public UserAgreementCheckRequest(int protocolVersion, String appLang) {
        super("UserAgreementCheck", protocolVersion);
        this.body = new Body();
        this.body.app_lang = appLang;
    }

    private class Body {
        public String app_lang;
    }
}
