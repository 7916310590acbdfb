/*
 * An empty reply to UserChangeUserNameV2Request. It declares no fields, so only BaseResponse state
 * is available.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameV2Request;

public class UserChangeUserNameV2Response extends BaseResponse {
    @Override
    public Class<UserChangeUserNameV2Request> getRelateRequestClass() {
        return UserChangeUserNameV2Request.class;
    }
}
