/*
 * Builds a GetDeviceConfig request for a batch of devices; the constructor only names the command,
 * forwards the client type and stores the ID list.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备的配置集合
 */

public class GetDeviceConfigRequest extends V5BaseRequest {


    Body body;

    public GetDeviceConfigRequest(int clientType, List<String> device_ids) {
        super("GetDeviceConfig", clientType);
        body = new Body();
        body.device_ids = device_ids;
    }

    public class Body {
        List<String> device_ids;
    }

}
