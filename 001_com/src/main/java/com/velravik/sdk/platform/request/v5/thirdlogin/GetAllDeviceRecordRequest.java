package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetAllDeviceRecordRequest extends V5BaseRequest {

    Body body = new Body();

    public GetAllDeviceRecordRequest() {
        super("GetAllDeviceRecord");
    }

    class Body {
    }
}
