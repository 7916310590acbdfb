/*
 * Builds the CheckFwUpdate command: the command name and client id go to V5BaseRequest, and the
 * device id list goes into the nested Body.
 */
package com.velravik.sdk.ota;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * ota检测固件更新的请求类
 */
public class OtaCheckRequest extends V5BaseRequest {
    public Body body;

    public OtaCheckRequest(int clientId, List<String> deviceList) {
        super("CheckFwUpdate", clientId);
        body = new Body();
        body.device_ids = deviceList;
    }

    /**
     * Performs no checks, so a null or empty device list is accepted.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        /**设备id*/
        List<String> device_ids;
    }
}
