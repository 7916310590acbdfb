package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDeviceCmdResponse extends BaseResponse {

    public List<Body> body;

    /**
     * The commands of one device.
     */
    public static class Body {
        public String device_id;
        public String product_code;
        public List<DeviceCmd> cmds;
    }

    public static class DeviceCmd {
        public int cmd_type;
        public String cmd_id;
        public String class_code;
        public String arg_type;
        public String arg_value;
        public String arg_value_restrict;
    }
}
