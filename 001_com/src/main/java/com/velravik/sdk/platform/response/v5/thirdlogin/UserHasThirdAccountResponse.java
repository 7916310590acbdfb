package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class UserHasThirdAccountResponse extends BaseResponse {

    public List<ThirdAccountInfo> body;

    public static class ThirdAccountInfo {
        public int account_type;
        public String nick_name;
    }
}
