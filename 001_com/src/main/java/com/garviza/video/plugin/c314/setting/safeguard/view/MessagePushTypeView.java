/*
 * Callbacks for reading and writing message push types; a read delivers a string-to-integer map,
 * and each failure delivers its Throwable.
 */
package com.garviza.video.plugin.c314.setting.safeguard.view;

import java.util.Map;

/**
 * @file: MessagePushTypeView
 * @brief: 消息推送设置、获取 接口
 */
public interface MessagePushTypeView {

    //get
    void onGetMessagePushTypeSuccess(Map<String, Integer> result);

    void onGetMessagePushTypeFailed(Throwable throwable);

    //set
    void onSetMessagePushTypeSuccess();

    void onSetMessagePushTypeFailed(Throwable throwable);

}
