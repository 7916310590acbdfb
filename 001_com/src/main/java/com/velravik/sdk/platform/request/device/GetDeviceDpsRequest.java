/*
 * Builds a "GetDeviceDps" request for one device, naming the data point codes to read in dp_codes.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceDpsRequest extends V5BaseRequest {

    public GetDeviceDpsRequest(int reqId, String deviceId, String[] dp_codes) {
        super("GetDeviceDps", reqId);
        body = new Body();
        body.device_id = deviceId;
        // The array is held as passed, not copied.
        body.dp_codes = dp_codes;
    }

    public class Body {
        String device_id;
        String[] dp_codes;
    }

    Body body;
}
