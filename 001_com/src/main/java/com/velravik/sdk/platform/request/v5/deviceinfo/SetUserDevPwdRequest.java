package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetUserDevPwdRequest extends V5BaseRequest {

    Body body = new Body();

    public SetUserDevPwdRequest(int userId, String deviceId, String password) {
        super("SetUserDevPwd", userId);
        body.device_id = deviceId;
        body.password = password;
    }

    class Body {
        String device_id;
        String password;
    }
}
