/*
 * Builds a "GetDeviceArea" request for a list of device ids; the caller's list is stored by
 * reference, so later changes to it show up in the body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceAreaRequest extends V5BaseRequest {
    public class Body{
        List<String> device_ids;
    }
    private Body body = new Body();

    public GetDeviceAreaRequest(int reqId, List<String> deviceIds) {
        super("GetDeviceArea", reqId);
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
