/*
 * Response type with no fields of its own; getRelateRequestClass links it back to
 * RevokeAccountCancellationRequest, so it carries only what BaseResponse holds.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.RevokeAccountCancellationRequest;

public class RevokeAccountCancellationResponse extends BaseResponse {
    @Override
    public Class<RevokeAccountCancellationRequest> getRelateRequestClass() {
        return RevokeAccountCancellationRequest.class;
    }

}
