/*
 * Wraps the response to accepting a terms agreement. createBy reads nothing, so this result
 * carries only what the base class keeps from the response.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2AcceptAgreementResponse;

public class TermsV2AcceptAgreementResult extends PlatformApiResult<TermsV2AcceptAgreementResponse> {
    public TermsV2AcceptAgreementResult(TermsV2AcceptAgreementResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(TermsV2AcceptAgreementResponse response) {

    }
}
