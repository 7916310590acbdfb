/*
 * Holds the reply to SetDeviceDpsInRingSwitchRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingSwitchRequest;

import java.util.Map;

public class SetDeviceDpsInRingSwitchResponse extends BaseResponse {

    public Body body;

    public class Body {

        public String device_id;
        /**
         * A missing key reads as null rather than 0, because the values are Integer objects, not
         * ints.
         */
        public Map<String, Integer> result;
    }

    @Override
    public Class<SetDeviceDpsInRingSwitchRequest> getRelateRequestClass() {
        return SetDeviceDpsInRingSwitchRequest.class;
    }
}
