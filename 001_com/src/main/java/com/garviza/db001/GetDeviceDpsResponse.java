/*
 * Response model for reading a device's data points: body carries the device id and a map from key
 * to Dps, each holding a type code, an untyped value and a timestamp.
 */
package com.garviza.db001;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class GetDeviceDpsResponse extends BaseResponse {
    public Body body;//请求响应的body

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

    public class Body {
         public String device_id;//设备id
         public Map<String,Dps> dps;//设备功能列表

        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", dps=" + dps +
                    '}';
        }
    }

    /**
     * Non-static inner class, so an instance needs an enclosing response; toString leaves out
     * timestamp.
     */
    public class Dps{
        public int type;//表示value值的类型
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

}
