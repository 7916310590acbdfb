/*
 * Builds a UserDeviceDetailInfo request for a single device; the body holds just that device ID
 * string.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备的详细信息
 */

public class UserDeviceDetailInfoRequest extends V5BaseRequest {

    Body body;

    public UserDeviceDetailInfoRequest(int clientType, String device_id) {
        super("UserDeviceDetailInfo", clientType);
        body = new Body();
        body.device_id = device_id;
    }

    public class Body {
        String device_id;
    }
}
