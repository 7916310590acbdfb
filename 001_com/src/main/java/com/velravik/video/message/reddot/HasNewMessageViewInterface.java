/*
 * View callbacks reporting whether new system messages or warning messages exist.
 */
package com.velravik.video.message.reddot;

import java.util.Map;

public interface HasNewMessageViewInterface {
    //获取有无新的系统消息
    void hasNewSysMsg(boolean flag);

    //当前界面是否有新的告警消息
    void hasNewWarnMsg(Map<String, Boolean> map);
}
