/*
 * Builds a "DeviceInfo" request for a batch of device ids, holding the caller's list by reference
 * inside a package-private body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeviceInfoRequest extends V5BaseRequest {

    Body body;

    public DeviceInfoRequest(int seqNum, List<String> deviceIds) {
        super("DeviceInfo", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }

}
