/*
 * Builds a GetDeviceBatteryStatus request for a list of devices; the body field is public and
 * holds the device ID list as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备电量
 */

public class GetDeviceBatteryStatusRequest extends V5BaseRequest {

    public Body body;

    public GetDeviceBatteryStatusRequest(int clientType, List<String> device_ids) {
        super("GetDeviceBatteryStatus", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }

}
