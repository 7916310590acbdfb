/*
 * Builds an AgreementInfo from a user-agreement response's version and URL fields during
 * construction. getAgreementInfo returns null when the body is absent.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AgreementInfo;
import com.velravik.sdk.platform.response.v5.userreg.GetUserAgreementResponse;

public class GetUserAgreementResult extends PlatformApiResult<GetUserAgreementResponse> {

    private AgreementInfo mInfo;

    public GetUserAgreementResult(GetUserAgreementResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(GetUserAgreementResponse response) {
        // A null response throws here; only a null body is tolerated.
        GetUserAgreementResponse.Body body = response.body;
        if (body != null) {
            mInfo = new AgreementInfo();
            mInfo.setAgreementVer(body.agreement_ver);
            // The scroll URL fills the main agreement URL slot. Unlike the agreement-check result,
            // no current version is set.
            mInfo.setAgreementUrl(body.agreement_url_scroll);
            mInfo.setAgreementTermUrl(body.agreement_term_url);
            mInfo.setAgreementPrivacyUrl(body.agreement_privacy_url);

        }
    }

    public AgreementInfo getAgreementInfo(){
        return mInfo;
    }
}
