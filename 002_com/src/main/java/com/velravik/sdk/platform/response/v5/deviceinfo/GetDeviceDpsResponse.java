/*
 * Holds a device id plus a map of data-point entries keyed by string, each entry giving a type
 * code, a value of any type and a timestamp. The toString methods nest from response to body to
 * map to entry, so one call prints the whole tree.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class GetDeviceDpsResponse extends BaseResponse {

    public Body body;

    public class Body {

        public String device_id;
        /**
         * Keys are data-point identifiers held as strings; the map is null when the reply has no
         * dps.
         */
        public Map<String, Dps> dps;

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
         * Declared as Object, so callers must check its runtime type before casting.
         */
        public Object value;
        public long timestamp;

        /**
         * Prints type and value but leaves out timestamp.
         */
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
