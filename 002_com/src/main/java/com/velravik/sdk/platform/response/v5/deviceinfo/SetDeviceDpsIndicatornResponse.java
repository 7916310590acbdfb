/*
 * Holds the reply to SetDeviceDpsIndicatornRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsIndicatornRequest;

import java.util.Map;

public class SetDeviceDpsIndicatornResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<SetDeviceDpsIndicatornRequest> getRelateRequestClass() {
        return SetDeviceDpsIndicatornRequest.class;
    }

    public class Body {

        public String device_id;
        /**
         * Boxed Integer values, so a missing key gives null, not 0; check before unboxing.
         */
        public Map<String, Integer> result;
    }
}
