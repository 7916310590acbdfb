package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ModifyUserDevPwdRequest extends V5BaseRequest {

    Body body = new Body();

    public ModifyUserDevPwdRequest(int userId, String deviceId, String oldpeer_Password, String new_Password) {
        super("ModifyUserDevPwd", userId);
        body.device_id = deviceId;
        body.oldpeer_password = oldpeer_Password;
        body.new_password = new_Password;
    }

    class Body {
        String device_id;
        String oldpeer_password;
        String new_password;
    }
}
