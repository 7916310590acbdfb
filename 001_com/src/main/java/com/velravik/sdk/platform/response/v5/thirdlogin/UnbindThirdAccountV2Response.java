/*
 * An empty reply to UnbindThirdAccountV2Request. It declares no fields, so only BaseResponse state
 * is available.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountV2Request;

public class UnbindThirdAccountV2Response extends BaseResponse {
    @Override
    public Class<UnbindThirdAccountV2Request> getRelateRequestClass() {
        return UnbindThirdAccountV2Request.class;
    }
}
