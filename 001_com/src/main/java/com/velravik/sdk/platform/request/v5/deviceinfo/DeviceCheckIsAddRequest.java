/*
 * Builds the DeviceCheckIsAdded request in two forms: one passes a client type and channel bounds
 * to the base request, the other only the command name.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 手机在APLink登录添加设备以后，到Iot平台检查是否被用户添加
 */

public class DeviceCheckIsAddRequest extends V5BaseRequest {
	private Body body;
    public DeviceCheckIsAddRequest(int clientType, List<String> device_ids, int minChannels, int maxChannels) {
        super("DeviceCheckIsAdded", clientType, minChannels, maxChannels);
        body = new Body();
        body.device_ids = device_ids;
    }
    /**
     * Fills the body the same way as the first constructor.
     */
    public DeviceCheckIsAddRequest(List<String> device_ids) {
        super("DeviceCheckIsAdded");
        body = new Body();
        body.device_ids = device_ids;
    }
    public class Body {
        List<String> device_ids;
    }
}
