/*
 * Contract for reading a device's push switch for each message type and for writing those
 * switches, with each call tagged by a sequence number.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import java.util.Map;

/**
 * 通知类型 p层接口
 */

public interface MessagePushTypePresenter {
    void setMessagePushType(int seqNo, String devId, Map<String, Integer> typeSwitchMap);

    void getMessagePushType(int seqNo, String devId);
}
