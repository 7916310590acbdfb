/*
 * Declares requests for the alarm message times of one device between a start and an end time,
 * either for one push message type or for all cloud recording types.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public interface IWarnMsgTimePresenter {
    /**
     * 获取告警消息时间列表
     * @param pushMsgType 消息类型
     * @param deviceId  设备ID
     */
    public void getDevMsgTimeList(String deviceId, PushMsgType pushMsgType, long startTime, long endTime, boolean ignoreError);

    /**
     * 获取所有类型的云录像告警消息
     */
    public void getDevMsgAllType(String deviceId, long startTime, long endTime);

}
