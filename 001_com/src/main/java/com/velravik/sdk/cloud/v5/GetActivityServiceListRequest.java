package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetActivityServiceListRequest extends V5BaseRequest {

    Body body = new Body();

    public GetActivityServiceListRequest(int clientId, String deviceId, String modelId) {
        super("GetActivityServiceList", clientId);
        body.device_id = deviceId;
        body.model_id = modelId;
    }

    class Body {
        String device_id;
        String model_id;
    }
}
