/*
 * Builds a "GetDeviceConfig" request for a batch of device ids. The caller's list is stored as is,
 * so a null or empty list passes straight through.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceConfigRequest extends V5BaseRequest {

    Body body;

    public GetDeviceConfigRequest(int seqNum, List<String> deviceIds) {
        super("GetDeviceConfig", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }
}
