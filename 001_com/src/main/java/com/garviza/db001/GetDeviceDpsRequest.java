/*
 * Builds a GetDeviceDps request whose nested body carries the target device id and the dp codes to
 * read.
 */
package com.garviza.db001;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceDpsRequest extends V5BaseRequest {

    Body body;

    public GetDeviceDpsRequest(int seq, String deviceId, String[] dpCodes) {
        super("GetDeviceDps", seq);
        body = new Body();
        body.device_id = deviceId;
        body.dp_codes = dpCodes;
    }


    class Body {
        String device_id;
        String[] dp_codes;
    }
}
