/*
 * Response model for GetDeviceSharedUserRequest, whose body is a list of SharedDeviceAndUserInfo
 * records. It adds no logic beyond linking the response to its request class.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.deviceinfo.SharedDeviceAndUserInfo;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;

import java.util.List;

public class GetDeviceSharedUserResponse extends BaseResponse {
    public List<SharedDeviceAndUserInfo> body;

    @Override
    public Class<GetDeviceSharedUserRequest> getRelateRequestClass() {
        return GetDeviceSharedUserRequest.class;
    }
}
