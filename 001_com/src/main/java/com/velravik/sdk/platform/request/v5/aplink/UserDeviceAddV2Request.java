/*
 * Builds a UserDeviceAddV2 request from a check code, like_name, pin and an optional device ID.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 到IoT平台去绑定用户的设备
 */

public class UserDeviceAddV2Request extends V5BaseRequest {
    public Body body;

    public UserDeviceAddV2Request(String check_code, String like_name, String device_id, String pin) {
        super("UserDeviceAddV2");
        body = new Body();
        body.check_code = check_code;
        body.like_name = like_name;
        body.pin = pin;
        // TextUtils.isEmpty is true for null or zero length, so device_id stays null unless it has
        // text.
        if (!TextUtils.isEmpty(device_id)) {
            body.device_id = device_id;
        }
    }

    public static class Body {
        String like_name;
        String check_code;
        String device_id;
        String pin;
    }
}
