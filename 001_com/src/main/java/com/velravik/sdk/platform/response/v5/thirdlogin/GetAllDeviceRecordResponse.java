package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetAllDeviceRecordResponse extends BaseResponse {

    public List<LoginInfo> body;

    public static class LoginInfo implements Serializable {
        public String terminal_device_id;
        public String terminal_device_name;
    }
}
