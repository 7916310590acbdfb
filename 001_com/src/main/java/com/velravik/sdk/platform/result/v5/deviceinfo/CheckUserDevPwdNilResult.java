package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;

import java.util.List;

public class CheckUserDevPwdNilResult extends PlatformApiResult<CheckUserDevPwdNilResponse> {

    private List<UserDevPwdNil> userDevPwdNils;

    public CheckUserDevPwdNilResult(CheckUserDevPwdNilResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckUserDevPwdNilResponse response) {
        if (response.body != null) {
            userDevPwdNils = response.body.user_dev_pwd_nils;
        }
    }

    public List<UserDevPwdNil> getUserDevPwdNils() {
        return userDevPwdNils;
    }

    public static class UserDevPwdNil {
        private boolean nil;

        public boolean isNil() {
            return nil;
        }
    }
}
