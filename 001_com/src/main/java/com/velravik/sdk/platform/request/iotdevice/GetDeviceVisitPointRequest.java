/*
 * Builds the GetDeviceVisitPoint request for one device, carrying its device id and the sequence
 * number.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDeviceVisitPointRequest extends BaseRequest {
    Body body;

    public GetDeviceVisitPointRequest(int seq, String device_id) {
        super("GetDeviceVisitPoint", seq);
        body = new Body();
        body.device_id = device_id;
    }

    @Override
    public boolean verifyParameters() {
        // No check is made, so any device id, including null, passes.
        return true;
    }

    public class Body {
        String device_id;
    }
}
