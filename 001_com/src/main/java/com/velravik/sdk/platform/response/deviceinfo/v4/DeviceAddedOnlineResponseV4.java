/*
 * Answers, for each device in a list, whether it exists and is added, who owns it, whether it is
 * online, and its fault type and class code, paired with DeviceAddedOnlineRequestV4.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;

import java.util.List;

public class DeviceAddedOnlineResponseV4 extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<DeviceAddedOnlineRequestV4> getRelateRequestClass() {
        return DeviceAddedOnlineRequestV4.class;
    }

    public class Body {
        public String device_id;
        /**
         * Existence, added state and online state arrive as integer flags, not booleans.
         */
        public int is_exist;
        public int is_added;
        public String owner_name;
        public String owner_like_name;
        public int online;
        public int device_fault_type;
        public String class_code ;
        /**
         * class_code is not included in this string.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", is_exist=" + is_exist +
                    ", is_added=" + is_added +
                    ", owner_name='" + owner_name + '\'' +
                    ", owner_like_name='" + owner_like_name + '\'' +
                    ", online=" + online +
                    ", device_fault_type=" + device_fault_type +
                    '}';
        }
    }

    /**
     * List.toString calls each Body toString in list order.
     */
    @Override
    public String toString() {
        return "DeviceAddedOnlineResponseV4{" +
                "body=" + body +
                '}';
    }
}
