/*
 * Response with no body fields of its own, tied to UserDeviceAddRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.UserDeviceAddRequest;

public class UserDeviceAddResponse extends BaseResponse {

    @Override
    public Class<UserDeviceAddRequest> getRelateRequestClass() {
        return UserDeviceAddRequest.class;
    }
}
