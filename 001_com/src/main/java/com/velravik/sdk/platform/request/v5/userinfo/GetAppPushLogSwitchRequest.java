package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetAppPushLogSwitchRequest extends V5BaseRequest {

    Body body = new Body();

    public GetAppPushLogSwitchRequest() {
        super("GetAppPushLogSwitch");
    }

    public GetAppPushLogSwitchRequest(String userId, String phoneNo, String endUserId, Long startTime, Long endTime) {
        super("GetAppPushLogSwitch");
        body.user_id = userId;
        body.phone_no = phoneNo;
        body.end_user_id = endUserId;
        body.start_time = startTime;
        body.end_time = endTime;
    }

    class Body {
        String user_id;
        String phone_no;
        String end_user_id;
        Long start_time;
        Long end_time;
    }
}
