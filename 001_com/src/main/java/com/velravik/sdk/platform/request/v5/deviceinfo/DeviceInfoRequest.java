/*
 * Builds a DeviceInfo request that queries a batch of devices at once; the body holds the caller's
 * device ID list unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 批量查询设备信息
 */

public class DeviceInfoRequest extends V5BaseRequest {

    Body body;

    public DeviceInfoRequest(int clientType, List<String> device_ids) {
        super("DeviceInfo", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
