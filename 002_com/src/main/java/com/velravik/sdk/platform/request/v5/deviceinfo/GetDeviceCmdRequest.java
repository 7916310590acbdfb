/*
 * Builds a "GetDeviceCmd" request for a batch of device ids, keeping the caller's own list without
 * copying or checking it.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceCmdRequest extends V5BaseRequest {

    Body body;

    public GetDeviceCmdRequest(int seqNum, List<String> deviceIds) {
        super("GetDeviceCmd", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }
}
