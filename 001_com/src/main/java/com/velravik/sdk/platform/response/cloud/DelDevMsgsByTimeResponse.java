/*
 * Carries the outcome of deleting device messages by time, a success count and an err_create_time
 * value. It is linked to DelDevMsgsByTimeRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.DelDevMsgsByTimeRequest;

/**
 * @Description: DelDevMsgsByTime的response
 */

public class DelDevMsgsByTimeResponse extends BaseResponse {

    public class Body {
        public int err_create_time;
        public int success_count;
    }

    public Body body;

    @Override
    public Class<DelDevMsgsByTimeRequest> getRelateRequestClass() {
        return DelDevMsgsByTimeRequest.class;
    }
}
