/*
 * Holds the reply to SetDeviceDpsPirPlanRequest: a device id and a map of per-key integer results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsPirPlanRequest;

import java.util.Map;

public class SetDeviceDpsPirPlanResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<SetDeviceDpsPirPlanRequest> getRelateRequestClass() {
        return SetDeviceDpsPirPlanRequest.class;
    }

    public class Body {

        public String device_id;
        /**
         * A missing key reads as null rather than 0, so unboxing without a check throws
         * NullPointerException.
         */
        public Map<String, Integer> result;
    }
}
