package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class CheckUserDevPwdRequest extends V5BaseRequest {

    Body body = new Body();

    public CheckUserDevPwdRequest(int userId, String deviceId, String value2) {
        super("CheckUserDevPwd", userId);
        body.device_id = deviceId;
        body.value2 = value2;
    }

    class Body {
        String device_id;
        String value2;
    }
}
