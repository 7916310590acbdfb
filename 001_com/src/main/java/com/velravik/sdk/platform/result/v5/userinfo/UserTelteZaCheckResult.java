package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserTelteZaCheckResponse;

/**
 * Whether the user has accepted the AI protocol agreement.
 */
public class UserTelteZaCheckResult extends PlatformApiResult<UserTelteZaCheckResponse> {

    private boolean acceptAgreement;

    public UserTelteZaCheckResult(UserTelteZaCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserTelteZaCheckResponse response) {
        acceptAgreement = response.body != null && response.body.accept_agreement == 1;
    }

    public boolean getAcceptAgreement() {
        return acceptAgreement;
    }
}
