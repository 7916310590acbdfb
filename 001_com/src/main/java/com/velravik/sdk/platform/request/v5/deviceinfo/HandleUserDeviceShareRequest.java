package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;

public class HandleUserDeviceShareRequest extends V5BaseRequest {

    Body body = new Body();

    public HandleUserDeviceShareRequest(int userId, String deviceId, HandleShareType authRet, String from_id) {
        super("HandleUserDeviceShare", userId);
        body.device_id = deviceId;
        body.auth_ret = authRet;
        body.from_id = from_id;
    }

    class Body {
        String device_id;
        HandleShareType auth_ret;
        String from_id;
    }
}
