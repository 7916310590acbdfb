/*
 * Wraps a GetDeviceTimeInfoResponse and copies its body into a DeviceTimeInfo, which callers read
 * through getResponse. The constructor hands the response to PlatformApiResult and then runs
 * createBy to build the copy.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetDeviceTimeInfoResult extends PlatformApiResult<GetDeviceTimeInfoResponse> {
    protected DeviceTimeInfo mResponse;

    public GetDeviceTimeInfoResult(GetDeviceTimeInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceTimeInfoResponse response) {
        // The response must be non-null. If its body is missing, mResponse stays null and
        // getResponse then returns null.
        if (response.body != null) {
            GetDeviceTimeInfoResponse.Body body = response.body;
            // Copies every body field except timezone_name, because DeviceTimeInfo has no field
            // for it.
            DeviceTimeInfo info = new DeviceTimeInfo();
            info.device_id = body.device_id;
            info.state = body.state;
            info.timezone_id = body.timezone_id;
            info.timezone_offset = body.timezone_offset;
            info.now_time = body.now_time;
            info.display_name = body.display_name;
            mResponse = info;
        }
    }

    /**
     * Returns the copied DeviceTimeInfo, not the raw response.
     */
    public DeviceTimeInfo getResponse() {
        return mResponse;
    }

    public class DeviceTimeInfo {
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
