/*
 * Response model for GetDeviceTimeInfoRequest, whose Body reports a device's state, time zone id
 * and name, current offset, device time and display name.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDeviceTimeInfoResponse extends BaseResponse {

    public Body body;

    /**
     * The request class sits in this same package, so returning it needs no import.
     */
    @Override
    public Class<GetDeviceTimeInfoRequest> getRelateRequestClass() {
        return GetDeviceTimeInfoRequest.class;
    }

    public class Body {

        /**
         * 设备ID
         */
        public String device_id;

        /**
         * 开关状态
         */
        public int state;

        /**
         * 时区id
         */
        public String timezone_id;

        /**
         * 时区名
         */
        public String timezone_name;

        /**
         * 设备所在时区的当前时区偏移
         */
        public int timezone_offset;

        /**
         * 设备时间
         */
        public long now_time;

        /**
         * 设备显示名
         */
        public String display_name;

    }
}
