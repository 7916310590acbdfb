/*
 * Response model for SetDeviceCategoryOrderRequest. Its Body declares no fields, so only the
 * inherited base response data carries meaning.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceCategoryOrderRequest;

public class SetDeviceCategoryOrderResponse extends BaseResponse {
    Body body;

    @Override
    public Class<SetDeviceCategoryOrderRequest> getRelateRequestClass() {
        return SetDeviceCategoryOrderRequest.class;
    }

    public class Body {
    }
}
