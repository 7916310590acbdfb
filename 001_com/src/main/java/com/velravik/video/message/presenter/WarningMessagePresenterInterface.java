/*
 * Operations a warning-message view can request: cloud-state checks that lead into loading, paged
 * message loads by end time, read marking and deletion.
 */
package com.velravik.video.message.presenter;

import java.util.List;

public interface WarningMessagePresenterInterface {
    void checkCloudInfo(String deviceId);

    /**
     * 加载某个时间点之前的消息列表
     * @param deviceId
     * @param endTime
     * @param pagesize
     * */
    void loadWarningMessage(final String deviceId, final long endTime, final int pagesize);

    /***
     * 设置最后阅读时间
     * @param deviceId
     * @param readTime
     * */
    void setDevMsgRead(String deviceId, long readTime);

    void loadWarningMessage(final String deviceId, final int msgType, final long endTime, final int pagesize);

    void deleteDeviceMsg(String deviceId, List<Long> pushIdList);

    /**
     * The caller supplies msgType and endTime, which the check then uses for the load it triggers.
     */
    void checkCloudInfo(final String deviceId, final int msgType, final long endTime);

}
