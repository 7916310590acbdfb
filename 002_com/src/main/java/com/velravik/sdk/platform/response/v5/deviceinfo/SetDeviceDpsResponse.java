/*
 * Typed reply for the V5 set-device-properties call: getRelateRequestClass pairs it with
 * SetDeviceDpsRequest, and body carries the device id plus a map from property key to an integer
 * result.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsRequest;

import java.util.Map;

/**
 * 设置设备属性(V5)
 */
public class SetDeviceDpsResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<SetDeviceDpsRequest> getRelateRequestClass() {
        return SetDeviceDpsRequest.class;
    }

    /**
     * Both this toString and the outer one render the nested body, so logging the response prints
     * device_id and every entry of the result map.
     */
    public class Body {
        public String device_id;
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
    public String toString() {
        return "SetDeviceDpsResponse{" +
                "body=" + body +
                '}';
    }
}
