/*
 * Builds a DeviceCheckIsAdded request: the constructor names the command for the base request and
 * puts the given device ID list into the body as is.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 手机在APLink登录添加设备以后，到Iot平台检查是否被用户添加
 */

public class DeviceCheckIsAddedRequest extends V5BaseRequest {
    public Body body;

    public DeviceCheckIsAddedRequest(List<String> device_ids) {
        super("DeviceCheckIsAdded");
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
