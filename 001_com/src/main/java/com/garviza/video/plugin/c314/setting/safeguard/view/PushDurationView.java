/*
 * Callbacks for reading or writing a push interval, passing the int value or an error string.
 */
package com.garviza.video.plugin.c314.setting.safeguard.view;

/**
 * @brief: 消息推送间隔 接口
 */

public interface PushDurationView {

    void onGetPushDuration(int delta);

    void onGetPushDurationError(String s);

    void onSetPushDuration(int delta);

    void onSetPushDurationError(String s);

}
