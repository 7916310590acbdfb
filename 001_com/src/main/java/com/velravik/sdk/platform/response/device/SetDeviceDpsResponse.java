/*
 * Reports the outcome of setting device data points, a device id plus a map of string keys to
 * integer results, paired with SetDeviceDpsRequest.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.SetDeviceDpsRequest;

import java.util.Map;

public class SetDeviceDpsResponse extends BaseResponse {
    public Body body;

    public class Body {
        public String device_id;
        /**
         * One integer per key; this class does not define what each value means.
         */
        public Map<String, Integer> result;

        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

    @Override
    public Class<SetDeviceDpsRequest> getRelateRequestClass() {
        return SetDeviceDpsRequest.class;
    }

    /**
     * Prints Body through its own toString; a null body shows as "body=null".
     */
    @Override
    public String toString() {
        return "SetDeviceDpsResponse{" +
                "body=" + body +
                '}';
    }
}
