/*
 * Response model for SetDeviceTimeInfoRequest; its Body is empty, so the answer carries no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetDeviceTimeInfoResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<SetDeviceTimeInfoRequest> getRelateRequestClass() {
        return SetDeviceTimeInfoRequest.class;
    }

    public class Body {
    }
}
