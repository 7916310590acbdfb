package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ResetUserDevPwdRequest extends V5BaseRequest {

    Body body = new Body();

    public ResetUserDevPwdRequest(int userId, String deviceId, String new_Password, String oldpeer_Password) {
        super("ResetUserDevPwd", userId);
        body.device_id = deviceId;
        body.new_password = new_Password;
        body.oldpeer_password = oldpeer_Password;
    }

    class Body {
        String device_id;
        String new_password;
        String oldpeer_password;
    }
}
