/*
 * Holds the reply to SetDeviceDpsDemolitionRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsDemolitionRequest;

import java.util.Map;

public class SetDeviceDpsDemolitionResponse extends BaseResponse {

    public Body body;

    public class Body {

        public String device_id;
        /**
         * Values are boxed Integer, so reading a missing key gives null, and unboxing that null
         * throws NullPointerException.
         */
        public Map<String, Integer> result;
    }

    @Override
    public Class<SetDeviceDpsDemolitionRequest> getRelateRequestClass() {
        return SetDeviceDpsDemolitionRequest.class;
    }
}
