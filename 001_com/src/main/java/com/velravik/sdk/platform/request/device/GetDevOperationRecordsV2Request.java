/*
 * Builds the same query as GetDevOperationRecordsRequest under the name
 * "GetDevOperationRecordsV2", with an extra user_type field that selects the operator type.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevOperationRecordsV2Request extends V5BaseRequest {

    public class Body {
        String device_id; //设备ID
        Long start_time; //开始时间（UTC时间，s）
        Long end_time; //	结束时间（UTC时间，s）
        int user_type; //操作者类型
        int count; //数量
    }

    private Body body = new Body();

    public GetDevOperationRecordsV2Request(String deviceId, Long startTime, Long endTime, int userType, int count) {
        super("GetDevOperationRecordsV2");
        body.count = count;
        body.device_id = deviceId;
        body.start_time = startTime;
        body.end_time = endTime;
        // userType is copied as given; no set of allowed values is checked here.
        body.user_type = userType;
    }
}
