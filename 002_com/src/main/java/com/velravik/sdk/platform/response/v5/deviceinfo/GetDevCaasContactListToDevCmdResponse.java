/*
 * Reply type with no fields of its own; its one method names GetDevCaasContactListToDevCmdRequest
 * as the matching request type.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasContactListToDevCmdRequest;

public class GetDevCaasContactListToDevCmdResponse extends BaseResponse {
    @Override
    public Class<GetDevCaasContactListToDevCmdRequest> getRelateRequestClass() {
        return GetDevCaasContactListToDevCmdRequest.class;
    }
}
