/*
 * Reply type with no fields of its own; its one method names SetDevCaasDefaultContactNumberRequest
 * as the matching request type.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDevCaasDefaultContactNumberRequest;

public class SetDevCaasDefaultContactNumberResponse extends BaseResponse {
    @Override
    public Class<SetDevCaasDefaultContactNumberRequest> getRelateRequestClass() {
        return SetDevCaasDefaultContactNumberRequest.class;
    }
}
