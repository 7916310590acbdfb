package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceRegCodeRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDeviceRegCodeRequest(int appType) {
        super("GetDeviceRegCode", appType);
    }

    class Body {
    }
}
