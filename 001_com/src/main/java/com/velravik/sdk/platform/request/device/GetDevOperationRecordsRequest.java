/*
 * Builds a "GetDevOperationRecords" query for one device over a time window and count; no reqId is
 * passed to the superclass.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevOperationRecordsRequest extends V5BaseRequest {

    public class Body {
        String device_id; //设备ID
        Long start_time; //开始时间（UTC时间，s）
        Long end_time; //	结束时间（UTC时间，s）
        int count; //数量
    }

    private Body body = new Body();

    public GetDevOperationRecordsRequest(String deviceId, Long startTime, Long endTime, int count) {
        super("GetDevOperationRecords");
        body.count = count;
        body.device_id = deviceId;
        // Boxed Long, so a null start or end time is stored as null.
        body.start_time = startTime;
        body.end_time = endTime;
    }
}
