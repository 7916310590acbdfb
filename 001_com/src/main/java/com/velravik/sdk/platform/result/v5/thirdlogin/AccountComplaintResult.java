package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.AccountComplaintResponse;

public class AccountComplaintResult extends PlatformApiResult<AccountComplaintResponse> {

    public AccountComplaintResult(AccountComplaintResponse response) {
        super(response);
    }

    @Override
    public void createBy(AccountComplaintResponse response) {
    }
}
