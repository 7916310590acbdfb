/*
 * Holds the reply to SetDeviceDpsDemolitionVolRequest: a device id and a map of per-key integer
 * results.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsDemolitionVolRequest;

import java.util.Map;

public class SetDeviceDpsDemolitionVolResponse extends BaseResponse {

    public Body body;

    public class Body {

        public String device_id;
        /**
         * Boxed Integer values, so get on an absent key returns null, and assigning it to an int
         * throws NullPointerException.
         */
        public Map<String, Integer> result;
    }

    @Override
    public Class<SetDeviceDpsDemolitionVolRequest> getRelateRequestClass() {
        return SetDeviceDpsDemolitionVolRequest.class;
    }
}
