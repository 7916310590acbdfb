/*
 * Builds a "GetDeviceOnlineInfo" request for a list of device ids. The list is held by reference,
 * so the request reflects any later edits to it.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceOnlineInfoRequest extends V5BaseRequest {

    Body body;

    public GetDeviceOnlineInfoRequest(int seqNum, List<String> deviceIds) {
        super("GetDeviceOnlineInfo", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {
        List<String> device_ids;
    }

}
