/*
 * Builds a UserDeviceShareDel request naming one device; the constructor forwards the client type
 * and stores the device ID in the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 取消我获取到的分享
 */

public class UserDeviceShareDelRequest extends V5BaseRequest {

    Body body;
    public UserDeviceShareDelRequest(int clientType, String device_id) {
        super("UserDeviceShareDel",clientType);
        body = new Body();
        body.device_id = device_id;
    }

    public class Body {
        String device_id;
    }
}
