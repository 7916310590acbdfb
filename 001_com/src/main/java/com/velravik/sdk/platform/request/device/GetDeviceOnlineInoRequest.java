package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Online state of the listed devices (GetDeviceOnlineInfo), asked through the suspend service.
 */
public class GetDeviceOnlineInoRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDeviceOnlineInoRequest(int requestId, List<String> deviceIds) {
        super("GetDeviceOnlineInfo", requestId);
        body.device_ids = deviceIds;
    }

    class Body {
        List<String> device_ids;
    }
}
