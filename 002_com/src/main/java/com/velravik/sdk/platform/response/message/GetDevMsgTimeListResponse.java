/*
 * Holds one page of device message timestamps, and getRelateRequestClass links it to
 * GetDevMsgTimeListRequest.
 */
package com.velravik.sdk.platform.response.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDevMsgTimeListRequest;

public class GetDevMsgTimeListResponse extends BaseResponse {

    public Body body;

    public class Body {
        public long next_start_time;
        public long next_end_time;
        public int is_over;
        /**
         * Stays null unless the reply fills it, while the primitive fields around it default to 0.
         */
        public long[] create_times;
        public int msg_type;
    }

    @Override
    public Class<GetDevMsgTimeListRequest> getRelateRequestClass() {
        return GetDevMsgTimeListRequest.class;
    }
}
