/*
 * Builds the GetDevicePanoramaV2 request for one device; the constructor creates the body, which
 * holds only the device id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevicePanoramaV2Request extends V5BaseRequest{
    public class Body{
        public String device_id;
    }

    public Body body;
    public GetDevicePanoramaV2Request(int seq, String deviceId){
        super("GetDevicePanoramaV2",seq);
        body=new Body();
        body.device_id=deviceId;
    }
}
