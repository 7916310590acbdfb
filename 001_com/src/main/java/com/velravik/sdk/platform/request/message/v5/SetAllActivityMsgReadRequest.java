package com.velravik.sdk.platform.request.message.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * <p>Description: 设置消息全部已读</p>
 */
public class SetAllActivityMsgReadRequest extends V5BaseRequest {

    /**
     * Takes no arguments, and this class adds nothing beyond the action name.
     */
    public SetAllActivityMsgReadRequest(){
        super("SetAllActivityMsgRead");
    }
}
