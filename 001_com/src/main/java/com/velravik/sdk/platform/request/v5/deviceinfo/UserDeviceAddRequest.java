package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SubscripType;

public class UserDeviceAddRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceAddRequest(int userId, String deviceId, String productId, String num, String name, SubscripType authCode) {
        super("UserDeviceAdd", userId);
        body.device_id = deviceId;
        body.product_id = productId;
        body.num = num;
        body.name = name;
        body.auth_code = authCode;
    }

    class Body {
        String device_id;
        String product_id;
        String num;
        String name;
        SubscripType auth_code;
    }
}
