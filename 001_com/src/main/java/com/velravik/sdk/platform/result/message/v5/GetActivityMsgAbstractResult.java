package com.velravik.sdk.platform.result.message.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgAbstractResponse;

public class GetActivityMsgAbstractResult extends PlatformApiResult<GetActivityMsgAbstractResponse> {
    
    GetActivityMsgAbstractResponse.Body msgAbstract;
    public GetActivityMsgAbstractResult(GetActivityMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetActivityMsgAbstractResponse response) {
        msgAbstract = response.body;
        // Copies the body's unread count onto its last message. The body must be non-null; without
        // any activity message there is no last one.
        if (msgAbstract.getLastMsg() != null) {
            msgAbstract.getLastMsg().setUnreadCount(response.body.getUnreadCount());
        }
    }

    public GetActivityMsgAbstractResponse.Body getMsgAbstract() {
        return msgAbstract;
    }
}
