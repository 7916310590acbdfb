package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.SharePermission;

import java.util.List;

public class UserDevShareWithPwdRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDevShareWithPwdRequest(int userId, String deviceId, String shareUserId, String share_password, int shareExpiredTime, List<SharePermission> share_permission_array) {
        super("UserDevShareWithPwd", userId);
        body.device_id = deviceId;
        body.share_user_id = shareUserId;
        body.share_password = share_password;
        body.share_expired_time = shareExpiredTime;
        body.share_permission_array = share_permission_array;
    }

    class Body {
        String device_id;
        String share_user_id;
        String share_password;
        int share_expired_time;
        List<SharePermission> share_permission_array;
    }
}
