/*
 * Builds a "GetDeviceBatteryStatus" request for a list of device ids. The body field is public but
 * its type is package-private, so only code in this package can read device_ids.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceBatteryStatusRequest extends V5BaseRequest {


    public Body body;

    public GetDeviceBatteryStatusRequest(int seqNum, List<String> device_ids) {
        super("GetDeviceBatteryStatus", seqNum);
        body = new Body();
        body.device_ids = device_ids;
    }

    class Body {

        List<String> device_ids;
    }
}
