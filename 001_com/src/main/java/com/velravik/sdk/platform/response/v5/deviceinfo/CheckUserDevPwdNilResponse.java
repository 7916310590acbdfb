package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;

import java.util.List;

public class CheckUserDevPwdNilResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<CheckUserDevPwdNilResult.UserDevPwdNil> user_dev_pwd_nils;
    }
}
