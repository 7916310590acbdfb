package com.velravik.sdk.platform.message.system;

import java.io.Serializable;

/**
 * A system message of the account: its id, type, time and read/handled state.
 */
public class SdkBaseSysMsg implements Serializable {
    public String msgId;
    public SdkSysMsgType msgType;
    public long createTime;
    public boolean hasRead;
    public SdkSysMsgHandleStatus status;
}
