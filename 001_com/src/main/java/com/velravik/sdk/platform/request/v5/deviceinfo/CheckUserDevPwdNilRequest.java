/*
 * Builds a CheckUserDevPwdNil request for a batch of devices; the body holds the device ID list
 * exactly as the caller passed it.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 判断设备密码是否为空
 */

public class CheckUserDevPwdNilRequest extends V5BaseRequest {

    Body body;

    public CheckUserDevPwdNilRequest(int clientType, List<String> device_ids) {
        super("CheckUserDevPwdNil", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
