/*
 * Carries a device's data points in a map keyed by string, each with an integer type, an untyped
 * value and a timestamp. The outer toString nests the body, whose map printing calls each Dps
 * toString.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class GetDeviceDpsResponse extends BaseResponse {
    public Body body;

    public class Body {
        public String device_id;
        /**
         * When the map is null, string concatenation prints it as "null".
         */
        public Map<String,Dps> dps;

        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", dps=" + dps +
                    '}';
        }
    }

    public class Dps {
        public int type;
        /**
         * Declared as Object, so its runtime type depends on how it was filled in; callers must
         * check or cast it.
         */
        public Object value;
        public long timestamp;

        @Override
        public String toString() {
            return "Dps{" +
                    "type=" + type +
                    ", value=" + value +
                    '}';
        }
    }
    @Override
    public Class<GetDeviceDpsResponse> getRelateRequestClass() {
        return GetDeviceDpsResponse.class;
    }

    @Override
    public String toString() {
        return "GetDeviceDpsResponse{" +
                "body=" + body +
                '}';
    }
}
