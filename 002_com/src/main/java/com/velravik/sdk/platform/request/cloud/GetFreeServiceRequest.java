/*
 * Builds a GetFreeService command for one device id with the given sequence number; its fields are
 * package-private and verifyParameters accepts any id, null included.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * GetFreeService request.
 */
public class GetFreeServiceRequest extends V3BaseRequest {
    Body body;

    public GetFreeServiceRequest(int seq, String deviceId) {
        super("GetFreeService", seq);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
    }
}
