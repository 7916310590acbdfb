/*
 * Builds a "GetDeviceDps" request for one device and an array of dp codes. The String parameter
 * deviceIds becomes the single device_id, and DpsIds becomes dp_codes.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceDpsRequest extends V5BaseRequest {

    Body body;

    public GetDeviceDpsRequest(int seqNum, String deviceIds, String[] DpsIds) {
        super("GetDeviceDps", seqNum);
        this.body = new Body();
        this.body.device_id = deviceIds;
        this.body.dp_codes = DpsIds;
    }

    class Body {
        String device_id;
        String[] dp_codes;

    }
}
