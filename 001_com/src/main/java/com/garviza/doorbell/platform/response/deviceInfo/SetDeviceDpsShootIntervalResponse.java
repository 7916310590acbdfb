/*
 * Response whose body maps data-point code strings to integer values plus a msg;
 * getRelateRequestClass returns SetDeviceDpsShootIntervalResult.
 */
package com.garviza.doorbell.platform.response.deviceInfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class SetDeviceDpsShootIntervalResponse extends BaseResponse {
    public Body2 body;

    @Override
    public Class<SetDeviceDpsShootIntervalResult> getRelateRequestClass() {
        return SetDeviceDpsShootIntervalResult.class;
    }

    public class Body2 {
        public Map<String, Integer> dpsValues;
        public String msg;
    }
}
