package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Archived values of one sensor metric: count points from startTime (seconds) on, for the
 * report command cmdValue.
 */
public class GetDataStatisticsRequest extends V5BaseRequest {

    Body body = new Body();

    public GetDataStatisticsRequest(int requestId, String deviceId, String cmdValue, String metric, long startTime, int count) {
        super("GetDataStatistics", requestId);
        body.device_id = deviceId;
        body.cmd_value = cmdValue;
        body.metric = metric;
        body.start_time = startTime;
        body.count = count;
    }

    class Body {
        String device_id;
        String cmd_value;
        String metric;
        long start_time;
        int count;
    }
}
