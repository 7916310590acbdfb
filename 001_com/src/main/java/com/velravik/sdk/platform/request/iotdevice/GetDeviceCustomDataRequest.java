package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceCustomDataRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDeviceCustomDataRequest(int userId, String deviceId, String propType) {
        super("GetDeviceCustomData", userId);
        body.device_id = deviceId;
        body.prop_type = propType;
    }

    class Body {
        String device_id;
        String prop_type;
    }
}
