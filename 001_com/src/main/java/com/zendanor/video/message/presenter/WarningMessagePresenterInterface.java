package com.zendanor.video.message.presenter;

public interface WarningMessagePresenterInterface {

    /**
     * 从服务端获取警告消息列表
     */
    void loadWarningMessage(String deviceId, int offset, long utc, int size);

    /**
     * Resolves cloud state, then loads the first page of messages.
     */
    void checkCloudInfo(String deviceId);

    /**
     * utc is the end time in milliseconds, up to which messages count as read.
     */
    void setDevMsgRead(String deviceId, long utc);

}
