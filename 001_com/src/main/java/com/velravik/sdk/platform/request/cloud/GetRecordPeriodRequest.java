package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetRecordPeriodRequest extends V5BaseRequest {

    Body body = new Body();

    public GetRecordPeriodRequest(int clientId, String deviceId, int channel, long time, int period) {
        super("GetRecordPeriod", clientId);
        body.device_id = deviceId;
        body.channel = channel;
        body.time = time;
        body.period = period;
    }

    class Body {
        String device_id;
        int channel;
        long time;
        int period;
    }
}
