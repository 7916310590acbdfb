/*
 * Builds a UserDeviceAdd request whose body pairs the device ID with the like_name the user gives
 * it; both strings are stored as passed.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 到IoT平台去绑定用户的设备
 */

public class UserDeviceAddRequest extends V5BaseRequest {

    public Body body;

    public UserDeviceAddRequest(String device_id, String like_name) {
        super("UserDeviceAdd");
        body = new Body();
        body.device_id = device_id;
        body.like_name = like_name;
    }

    public class Body {
        String device_id;
        String like_name;
    }
}
