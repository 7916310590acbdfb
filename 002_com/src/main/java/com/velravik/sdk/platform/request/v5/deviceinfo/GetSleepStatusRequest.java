/*
 * Builds a "GetSleepStatus" request for a batch of device ids, storing the caller's list as is.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetSleepStatusRequest extends V5BaseRequest {

    Body body;

    public GetSleepStatusRequest(int seqNum, List<String> deviceIds) {
        super("GetSleepStatus", seqNum);
        this.body = new Body();
        this.body.device_ids = deviceIds;
    }

    class Body {

        List<String> device_ids;
    }

}
