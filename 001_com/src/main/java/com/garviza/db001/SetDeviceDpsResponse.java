/*
 * Response model for writing device data points: body holds the device id and a map from key to an
 * Integer result, and getRelateRequestClass names SetDeviceDpsRequest2 as the matching request.
 */
package com.garviza.db001;

import com.lanlevio.adapter.lemon.SetDeviceDpsRequest2;
import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class SetDeviceDpsResponse extends BaseResponse {
    public Body body;//请求响应的body

    @Override
    public Class<SetDeviceDpsRequest2> getRelateRequestClass() {
        return SetDeviceDpsRequest2.class;
    }

    @Override
    public String toString() {
        return "SetDeviceDpsResponse{" +
                "body=" + body +
                '}';
    }

    /**
     * Non-static inner class, so constructing one needs an enclosing SetDeviceDpsResponse.
     */
    public class Body {
         public String device_id;//设备id
         public Map<String,Integer> result;

        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", result=" + result +
                    '}';
        }
    }
}
