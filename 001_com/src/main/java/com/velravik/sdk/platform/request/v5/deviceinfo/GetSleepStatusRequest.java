/*
 * Builds a GetSleepStatus request for several devices; the constructor forwards the client type
 * and keeps the device ID list in the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备的休眠状态
 */

public class GetSleepStatusRequest extends V5BaseRequest {

    Body body;

    public GetSleepStatusRequest(int clientType, List<String> device_ids) {
        super("GetSleepStatus", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }
}
