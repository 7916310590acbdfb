/*
 * Lists the states a media session can report, each with a fixed int code. Codes 0 for IDLE
 * through 7 for END follow a session's normal life, and negative codes -1 to -11 mark failures and
 * device conditions such as sleep or a firmware update.
 */
package com.velravik.player.listener;

public enum MediaState {
    /**
     * 空闲状态
     */
    IDLE(0),

    /**
     * 开始中
     */
    STARTING(1),
    /**
     * 已开始
     */
    STARTED(2),
    /**
     * 播放中
     */
    RUNNING(3),
    /**
     * 暂停
     */
    PAUSE(4),
    /**
     * 停止中
     */
    STOPPING(5),
    /**
     * 已停止
     */
    STOPPED(6), END(7),

    /**
     * 开始失败
     */
    START_FAIL(-1),
    /**
     * 停止失败
     */
    STOP_FAIL(-2),
    /**
     * 超时
     */
    TIME_OUT(-3),
    /**
     * 连接断开
     */
    DIS_CONNECTED(-4),

    OTHER_ERROR(-5),

    OFFLINE(-6),

    /**
     * 音频断开
     */
    AUDIO_DIS_CONNECTED(-7),
    /**
     * 对讲断开
     */
    TALK_DIS_CONNECTED(-8),

    /**
     * 不可以对讲（别人正在对讲）
     */
    TALK_ALREADY(-9),
    /**
     * 设备休眠
     */
    DEVICE_SLEEP(-10),
    /**
     * 设备升级中
     */
    DEVICE_UPDATE_ROM(-11);

    /**
     * Package-private, so the code can only be read from within this package.
     */
    int mValue;

    MediaState(int mValue) {
        this.mValue = mValue;
    }
}
