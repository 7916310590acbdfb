/*
 * Holds the reply to SetDeviceDpsInRingVolRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingVolRequest;

import java.util.Map;

public class SetDeviceDpsInRingVolResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<SetDeviceDpsInRingVolRequest> getRelateRequestClass() {
        return SetDeviceDpsInRingVolRequest.class;
    }

    public class Body {

        public String device_id;
        /**
         * Integer values are boxed, so callers must check for null before unboxing a result for a
         * key.
         */
        public Map<String, Integer> result;
    }
}
