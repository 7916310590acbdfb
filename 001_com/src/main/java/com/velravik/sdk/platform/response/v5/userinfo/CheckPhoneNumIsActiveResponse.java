/*
 * The reply to CheckPhoneNumIsActiveRequest, carrying one integer, is_active, in Body.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.CheckPhoneNumIsActiveRequest;

/**
 * 检测当前电话号码是否已注册
 */
public class CheckPhoneNumIsActiveResponse extends BaseResponse{

    public Body body;

    @Override
    public Class<CheckPhoneNumIsActiveRequest> getRelateRequestClass() {
        return CheckPhoneNumIsActiveRequest.class;
    }

  public  class Body{
        /**
         * Read as an int, and this class does not check which values are allowed.
         */
        public int is_active;
    }
}
