/*
 * Reply type with no fields of its own; its one method names SetDevCaasNickNameRequest, imported
 * from the result package, as the matching request.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasNickNameRequest;

public class SetDevCaasNickNameResponse extends BaseResponse {
    @Override
    public Class<SetDevCaasNickNameRequest> getRelateRequestClass() {
        return SetDevCaasNickNameRequest.class;
    }
}
