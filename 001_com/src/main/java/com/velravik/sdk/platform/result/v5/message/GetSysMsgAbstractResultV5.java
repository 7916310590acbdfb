/*
 * Extracts the unread count and the latest system message from a system message summary response.
 * The message is converted with GetSysMsgListResultV5.getSdkSysMsg, so it has the same form as
 * list entries.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {
    private int unreadCount;
    private SdkBaseSysMsg sdkMsg;

    public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetSysMsgAbstractResponseV5 response) {
        GetSysMsgAbstractResponseV5.Body body = response.body;
        if (body != null) {
            GetSysMsgListResponseV5.Body sysMsg = body.last_msg;
            // Both values are set only when a last message exists; otherwise unreadCount stays 0
            // and sysMsgAbstract returns null, even if the body reports unread messages.
            if (sysMsg != null) {
                unreadCount = body.unread_count;
                sdkMsg = GetSysMsgListResultV5.getSdkSysMsg(sysMsg);
            }
        }
    }

    public SdkBaseSysMsg sysMsgAbstract() {
        return sdkMsg;
    }

    public int unreadCount() {
        return unreadCount;
    }
}
