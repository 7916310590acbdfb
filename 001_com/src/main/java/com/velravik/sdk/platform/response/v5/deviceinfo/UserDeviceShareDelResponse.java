/*
 * Response model for UserDeviceShareDelRequest. Its package-private body has an empty Body type,
 * so the response carries only base fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;

public class UserDeviceShareDelResponse extends BaseResponse {
    Body body;

    @Override
    public Class<UserDeviceShareDelRequest> getRelateRequestClass() {
        return UserDeviceShareDelRequest.class;
    }

    public class Body {
    }
}
