package com.zendanor.video.message.reddot;

import java.util.Map;

public interface HasNewMessageViewInterface {
    void hasNewSysMsg(boolean hasNew);

    /**
     * Maps device id to whether it has unread warnings. The map is null when the query failed.
     */
    void hasNewWarnMsg(Map<String, Boolean> hasNewMsgMap);
}
