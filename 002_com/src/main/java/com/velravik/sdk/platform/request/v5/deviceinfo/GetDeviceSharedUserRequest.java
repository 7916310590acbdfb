/*
 * Builds a "GetDeviceSharedUser" request for a list of device ids, stored unchanged in a
 * package-private body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceSharedUserRequest extends V5BaseRequest {

    Body body;

    public GetDeviceSharedUserRequest(int seqNum, List<String> deviceIds) {
        super("GetDeviceSharedUser", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }

}
