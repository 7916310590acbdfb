package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetSysMsgAbstractResponseV5 extends BaseResponse {

    public Body body;

    public static class Body {
        public GetSysMsgListResponseV5.Body last_msg;
        public int unread_count;
    }
}
