/*
 * Builds a GetDeviceFeature request for several devices at once, with the client type sent to the
 * base request and the ID list kept in the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备支持的功能集合
 */

public class GetDeviceFeatureRequest extends V5BaseRequest {

    Body body;

    public GetDeviceFeatureRequest(int clientType, List<String> device_ids) {
        super("GetDeviceFeature", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }

}
