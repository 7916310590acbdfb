/*
 * Holds the reply to SetDeviceDpsInRingtoneRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingtoneRequest;

import java.util.Map;

public class SetDeviceDpsInRingtoneResponse extends BaseResponse {

    public Body body;

    public class Body {

        public String device_id;
        /**
         * Reading an absent key returns null, and unboxing that null into an int throws
         * NullPointerException.
         */
        public Map<String, Integer> result;
    }

    @Override
    public Class<SetDeviceDpsInRingtoneRequest> getRelateRequestClass() {
        return SetDeviceDpsInRingtoneRequest.class;
    }
}
