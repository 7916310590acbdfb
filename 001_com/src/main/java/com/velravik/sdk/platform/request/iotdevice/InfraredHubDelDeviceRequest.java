package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class InfraredHubDelDeviceRequest extends V5BaseRequest {

    Body body = new Body();

    public InfraredHubDelDeviceRequest(int userId, String hubDevId, String devId, String devType) {
        super("InfraredHubDelDevice", userId);
        body.hub_dev_id = hubDevId;
        body.dev_id = devId;
        body.dev_type = devType;
    }

    class Body {
        String hub_dev_id;
        String dev_id;
        String dev_type;
    }
}
