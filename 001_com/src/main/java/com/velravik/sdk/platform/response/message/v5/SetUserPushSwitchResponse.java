/*
 * An empty reply for setting the user push switch; it adds no fields to BaseResponse.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetUserPushSwitchRequest;

public class SetUserPushSwitchResponse extends BaseResponse {
    @Override
    public Class<SetUserPushSwitchRequest> getRelateRequestClass() {
        return SetUserPushSwitchRequest.class;
    }
}
