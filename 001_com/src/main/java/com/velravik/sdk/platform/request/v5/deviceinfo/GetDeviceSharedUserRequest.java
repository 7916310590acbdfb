/*
 * Builds a GetDeviceSharedUser request that looks up sharers for the listed devices; the body
 * carries the device ID list as passed.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取某设备共享的用户集合
 */

public class GetDeviceSharedUserRequest extends V5BaseRequest {
    Body body;

    public GetDeviceSharedUserRequest(int clientType, List<String> device_ids) {
        super("GetDeviceSharedUser", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
