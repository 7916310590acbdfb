/*
 * Builds the "AcceptUserAgreement" request, recording whether the user accepted a given agreement
 * version together with the device's language.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.LanguageUtil;

public class AcceptUserAgreementRequest extends V5BaseRequest {
    public Body body;

    public AcceptUserAgreementRequest(int protocolVersion, boolean accept, String agreementVersion) {
        super("AcceptUserAgreement", protocolVersion);
        body = new Body();
        // 1 = accepted, 2 = declined
        body.accept_agreement = accept ? 1 : 2;
        body.agreement_ver = agreementVersion;
        // The language is read from the SDK builder's context when the request is constructed, so
        // it reflects the system setting at that moment, not when the request is sent.
        body.agreement_lang = LanguageUtil.getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
    }

    private class Body {
        public int accept_agreement;
        public String agreement_ver;
        public String agreement_lang;
    }
}
