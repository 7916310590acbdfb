/*
 * Builds a "UserDeviceDetailInfo" request carrying one device id in its Body, with the caller's
 * reqId passed to V5BaseRequest.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDetailInfoRequest extends V5BaseRequest {

    Body body;

    public UserDeviceDetailInfoRequest(int reqId, String deviceId) {
        super("UserDeviceDetailInfo", reqId);
        body = new Body();
        body.device_id = deviceId;
    }

    public class Body {
        String device_id;
    }
}
