/*
 * Builds a "DeviceRomCheck" request for a list of device ids. An empty or null list is passed
 * through unchanged, because the constructor does no checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeviceRomCheckRequest extends V5BaseRequest {

    Body body;

    public DeviceRomCheckRequest(int seqNum, List<String> deviceIds) {
        super("DeviceRomCheck", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }
}
