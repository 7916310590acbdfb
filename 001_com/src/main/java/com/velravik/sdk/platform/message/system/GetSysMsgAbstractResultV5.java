/*
 * Builds a one-message summary from a system-message abstract response: the unread count plus the
 * body's last message, turned into a typed SDK message. The constructor calls createBy, which
 * reads body.last_msg and switches on its msg_type. It hands body parsing to the static helpers of
 * GetSysMsgListResultV5, so both result classes decode a message body the same way.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

@Deprecated
public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {

    /**
     * Stays 0 when the body or its last message is missing.
     */
    private int unreadCount;
    /**
     * Null unless the last message has type 1, 2 to 5, or 8.
     */
    private SdkBaseSysMsg sdkMsg;

    public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 apiResponse) {
        super(apiResponse);
        createBy(apiResponse);
    }

    @Override
    public void createBy(GetSysMsgAbstractResponseV5 apiResponse) {
        GetSysMsgAbstractResponseV5.Body body = apiResponse.body;
        if (body != null) {
            GetSysMsgListResponseV5.Body systemMsg = body.last_msg;
            if (systemMsg == null) {
                // Returning here skips reading unread_count, so a body with no last message
                // reports 0 unread, whatever the server sent.
                return;
            }
            unreadCount = body.unread_count;

            // 按消息类型解析消息体, 未支持的类型不生成消息
            int msgType = systemMsg.msg_type;
            switch (msgType) {
                case 1:
                    SdkShareSysMsg sdkShareSysMsg = new SdkShareSysMsg();
                    sdkShareSysMsg.msgType = SdkSysMsgType.type(msgType);
                    sdkShareSysMsg.msgId = systemMsg.msg_id;
                    sdkShareSysMsg.createTime = systemMsg.create_time;
                    // Only the value 1 counts as read; 0 or any other number gives false.
                    sdkShareSysMsg.hasRead = (systemMsg.is_read == 1);
                    // status() returns null for a code outside 0 to 4, so this field can be null.
                    sdkShareSysMsg.status = SdkSysMsgHandleStatus.status(systemMsg.status);
                    GetSysMsgListResultV5.addShareMsgBody(sdkShareSysMsg, systemMsg.msg_body);
                    sdkMsg = sdkShareSysMsg;
                    break;
                case 2:
                case 3:
                case 4:
                // Types 2 to 5 share one pay message shape; msgType keeps the exact kind, e.g. 3
                // maps to SUBSCRIBE_CANCEL_SUCCESS.
                case 5:
                    SdkPaySysMsg sdkPaySysMsg = new SdkPaySysMsg();
                    sdkPaySysMsg.msgType = SdkSysMsgType.type(msgType);
                    sdkPaySysMsg.msgId = systemMsg.msg_id;
                    sdkPaySysMsg.createTime = systemMsg.create_time;
                    sdkPaySysMsg.hasRead = (systemMsg.is_read == 1);
                    sdkPaySysMsg.status = SdkSysMsgHandleStatus.status(systemMsg.status);
                    GetSysMsgListResultV5.addPayMsgBody(sdkPaySysMsg, systemMsg.msg_body);
                    sdkMsg = sdkPaySysMsg;
                    break;
                case 8:
                    SdkCloudExpireSysMsg sdkCloudExpireSysMsg = new SdkCloudExpireSysMsg();
                    sdkCloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
                    sdkCloudExpireSysMsg.msgId = systemMsg.msg_id;
                    sdkCloudExpireSysMsg.createTime = systemMsg.create_time;
                    sdkCloudExpireSysMsg.hasRead = (systemMsg.is_read == 1);
                    sdkCloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(systemMsg.status);
                    GetSysMsgListResultV5.addCloudExpireMsgBody(sdkCloudExpireSysMsg, systemMsg.msg_body);
                    sdkMsg = sdkCloudExpireSysMsg;
                    break;
            }
        }
    }

    public SdkBaseSysMsg sysMsgAbstract() {
        return sdkMsg;
    }

    public int unreadCount(){
        return unreadCount;
    }
}
