/*
 * Builds a DeviceRomCheck request for a batch of devices, passing the client type to the base
 * request and the ID list to the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 检查设备rom更新
 */

public class DeviceRomCheckRequest extends V5BaseRequest {

    Body body;

    public DeviceRomCheckRequest(int clientType, List<String> device_ids) {
        super("DeviceRomCheck", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
