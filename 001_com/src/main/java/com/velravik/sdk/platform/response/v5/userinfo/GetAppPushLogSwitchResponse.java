/*
 * The reply to GetAppPushLogSwitchRequest, holding a push URL, an upload status, a user id and log
 * dates.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.GetAppPushLogSwitchRequest;

/**
 * 获取客户端日志主动推送开关
 */
public class GetAppPushLogSwitchResponse extends BaseResponse {
    public Body body;
    @Override
    public Class<?> getRelateRequestClass() {
        return GetAppPushLogSwitchRequest.class;
    }

    public class Body {
       public String push_url ;
       public  int upload_status ;
       public String user_id;
        public String[] log_date;
    }
}
