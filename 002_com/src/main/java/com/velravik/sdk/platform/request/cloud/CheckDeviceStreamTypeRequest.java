/*
 * Wraps a list of device ids in a CheckDeviceStreamType command sent with the given sequence
 * number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

public class CheckDeviceStreamTypeRequest extends V3BaseRequest {
    public Body body;

    public CheckDeviceStreamTypeRequest(int seq, List<String> device_ids) {
        super("CheckDeviceStreamType", seq);
        body = new Body();
        // Keeps the caller's list reference, so later edits to that list show in the body.
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public List<String> device_ids;
    }
}
