/*
 * Reads an agreement-check response into an acceptance flag and an AgreementInfo built from the
 * body's version and URL fields. createBy runs from the constructor and returns early when the
 * response or its body is null, which leaves the flag at 0 and the info null.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AgreementInfo;
import com.velravik.sdk.platform.response.v5.userinfo.UserAgreementCheckResponse;

public class UserAgreementCheckResult extends PlatformApiResult<UserAgreementCheckResponse> {
    /**
     * Raw flag copied from the body. Only the value 1 counts as accepted.
     */
    private int mAcceptAgreement;
    private AgreementInfo mAgreementInfo;

    public UserAgreementCheckResult(UserAgreementCheckResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(UserAgreementCheckResponse response) {
        if (response == null) {
            return;
        }
        UserAgreementCheckResponse.Body body = response.body;
        if (body == null) {
            return;
        }
        mAcceptAgreement = body.accept_agreement;
        mAgreementInfo = new AgreementInfo();
        mAgreementInfo.setAgreementVer(body.agreement_ver);
        // The scroll variant of the agreement URL is stored as the main agreement URL.
        mAgreementInfo.setAgreementUrl(body.agreement_url_scroll);
        mAgreementInfo.setAgreementTermUrl(body.agreement_term_url);
        mAgreementInfo.setAgreementPrivacyUrl(body.agreement_privacy_url);
        mAgreementInfo.setNow_agreement_ver(body.now_agreement_ver);
    }

    public boolean getAcceptAgreement() {
        // Any other value, such as 0 or 2, yields false.
        return mAcceptAgreement == 1;
    }

    public AgreementInfo getAgreementInfo() {
        return mAgreementInfo;
    }
}
