/*
 * Holds the reply to SetDeviceDpsOutRingtoneRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsOutRingtoneRequest;

import java.util.Map;

public class SetDeviceDpsOutRingtoneResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<SetDeviceDpsOutRingtoneRequest> getRelateRequestClass() {
        return SetDeviceDpsOutRingtoneRequest.class;
    }

    public class Body {

        public String device_id;
        /**
         * Values are Integer objects, so get on a key that is not present returns null, and
         * unboxing it throws NullPointerException.
         */
        public Map<String, Integer> result;
    }
}
