package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppPushLogFinishRequest extends V5BaseRequest {

    Body body = new Body();

    public AppPushLogFinishRequest() {
        super("AppPushLogFinish");
    }

    public AppPushLogFinishRequest(String phoneNo, int phoneType, int pushTime) {
        super("AppPushLogFinish");
        body.phone_no = phoneNo;
        body.phone_type = phoneType;
        body.push_time = pushTime;
    }

    class Body {
        String phone_no;
        int phone_type;
        int push_time;
    }
}
