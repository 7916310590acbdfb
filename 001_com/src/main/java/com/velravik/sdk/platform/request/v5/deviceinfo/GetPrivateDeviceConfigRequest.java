/*
 * Builds a GetPrivateDeviceConfig request for a list of devices, naming the command and client
 * type for the base request and storing the IDs in the body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取特殊设备的配置集合
 */

public class GetPrivateDeviceConfigRequest extends V5BaseRequest {

    Body body;

    public GetPrivateDeviceConfigRequest(int clientType, List<String> device_ids) {
        super("GetPrivateDeviceConfig", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }

}
