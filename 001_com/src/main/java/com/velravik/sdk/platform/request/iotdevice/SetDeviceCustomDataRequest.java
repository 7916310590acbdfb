package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceCustomDataRequest extends V5BaseRequest {

    Body body = new Body();

    public SetDeviceCustomDataRequest(int userId, String deviceId, String propType, String propVal) {
        super("SetDeviceCustomData", userId);
        body.device_id = deviceId;
        body.prop_type = propType;
        body.prop_val = propVal;
    }

    class Body {
        String device_id;
        String prop_type;
        String prop_val;
    }
}
