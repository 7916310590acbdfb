package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceFeatureRequest extends V5BaseRequest {

    Body body;

    public GetDeviceFeatureRequest(int seqNum, List<String> deviceIds) {
        super("GetDeviceFeature", seqNum);
        this.body = new Body();
        // Only the device_ids list goes in the body, stored by reference and not validated.
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }
}
