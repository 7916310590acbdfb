/*
 * Holds the reply to SetDeviceDpsNightPlanRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsNightPlanRequest;

import java.util.Map;

public class SetDeviceDpsNightPlanResponse extends BaseResponse {

    public Body body;

    public class Body {

        public String device_id;
        /**
         * The whole map is null when the reply has no result, and single entries are null for
         * absent keys.
         */
        public Map<String, Integer> result;
    }

    @Override
    public Class<SetDeviceDpsNightPlanRequest> getRelateRequestClass() {
        return SetDeviceDpsNightPlanRequest.class;
    }
}
