package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class ListDevLocalUserResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<LocalUserInfo> dev_local_users;
    }

    public static class LocalUserInfo {
        public String local_name;
        public String dana_name;
        public String desc;
    }
}
