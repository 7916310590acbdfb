/*
 * Builds a ListDevLocalUser request for one device, so the body holds a single device ID string
 * rather than a list.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备上的帐号列表接口
 */

public class ListDevLocalUserRequest extends V5BaseRequest {

    Body body;

    public ListDevLocalUserRequest(int clientType, String device_id) {
        super("ListDevLocalUser", clientType);
        body = new Body();
        body.device_id = device_id;
    }

    public class Body {
        String device_id;
    }
}
