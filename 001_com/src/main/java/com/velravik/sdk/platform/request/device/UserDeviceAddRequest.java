package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceAddRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceAddRequest(int userAccountId, String deviceId, String deviceCustomId, String deviceType, String deviceAccount, int deviceSubType) {
        super("UserDeviceAdd", userAccountId);
        body.device_id = deviceId;
        body.device_custom_id = deviceCustomId;
        body.device_type = deviceType;
        body.device_account = deviceAccount;
        body.device_sub_type = deviceSubType;
    }

    class Body {
        String device_id;
        String device_custom_id;
        String device_type;
        String device_account;
        int device_sub_type;
    }
}
