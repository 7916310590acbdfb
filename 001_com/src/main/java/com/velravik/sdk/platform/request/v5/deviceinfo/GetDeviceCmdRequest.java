/*
 * Builds a GetDeviceCmd request for the listed devices, passing the client type to the base
 * request and the device ID list to the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备的反控指令集合
 */

public class GetDeviceCmdRequest extends V5BaseRequest {
    Body body;

    public GetDeviceCmdRequest(int clientType, List<String> device_ids) {
        super("GetDeviceCmd", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
