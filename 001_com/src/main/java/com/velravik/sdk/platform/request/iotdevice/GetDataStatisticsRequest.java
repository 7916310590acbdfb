package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDataStatisticsRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDataStatisticsRequest(int requestId) {
        super("GetDataStatistics", requestId);
    }

    class Body {
    }
}
