/*
 * Builds a "GetPrivateDeviceConfig" request for a list of device ids, kept by reference with no
 * copying or validation.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetPrivateDeviceConfigRequest extends V5BaseRequest {

    Body body;

    public GetPrivateDeviceConfigRequest(int seqNum, List<String> deviceIds) {
        super("GetPrivateDeviceConfig", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }

}
