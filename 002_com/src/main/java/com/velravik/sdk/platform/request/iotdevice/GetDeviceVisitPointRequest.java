/*
 * Builds a GetDeviceVisitPoint request on the plain BaseRequest rather than a versioned base, with
 * one device id in the body, and verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * 获取设备访问点
 */
public class GetDeviceVisitPointRequest extends BaseRequest {
    Body body;

    public GetDeviceVisitPointRequest(int pid, String device_id) {
        super("GetDeviceVisitPoint", pid);
        body = new Body();
        body.device_id = device_id;
    }

    class Body {
        String device_id;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
