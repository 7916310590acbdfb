package com.velravik.sdk.platform.message.system;

public class NormalSysMsg extends SdkBaseSysMsg {
    private String msgContent;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
