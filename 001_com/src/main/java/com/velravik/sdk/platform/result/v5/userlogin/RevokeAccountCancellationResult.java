/*
 * Wraps the response to revoking an account cancellation. createBy reads nothing, so the result
 * holds only what the base class keeps from the response.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.RevokeAccountCancellationResponse;

public class RevokeAccountCancellationResult extends PlatformApiResult<RevokeAccountCancellationResponse> {

    public RevokeAccountCancellationResult(RevokeAccountCancellationResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(RevokeAccountCancellationResponse responseData) {

    }
}
