/*
 * Reply type with no fields of its own; its one method names SetDevCaasKitStatusRequest as the
 * matching request type.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDevCaasKitStatusRequest;

public class SetDevCaasKitStatusResponse extends BaseResponse {
    @Override
    public Class<SetDevCaasKitStatusRequest> getRelateRequestClass() {
        return SetDevCaasKitStatusRequest.class;
    }
}
