/*
 * Builds a "UserDeviceShareDel" request on V3BaseRequest that names one device in device_id;
 * verifyParameters accepts it without checks.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeleteSharedDevRequest extends V3BaseRequest {

    public UserDeleteSharedDevRequest(int reqId, String deviceId) {
        super("UserDeviceShareDel", reqId);
        body = new Body();
        body.device_id = deviceId;
    }

    public class Body {
        String device_id;
    }

    public Body body;

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
