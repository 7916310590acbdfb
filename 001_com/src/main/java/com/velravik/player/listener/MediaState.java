package com.velravik.player.listener;

/**
 * Non-negative values are steps of the playback lifecycle, from IDLE through END; negative values
 * are failure or error states.
 */
public enum MediaState {
    /**
     * 空闲
     */
    IDLE(0),
    /**
     * 正在启动
     */
    STARTING(1),
    /**
     * 发送启动命令
     */
    STARTED(2),
    /**
     * 正在播放
     */
    RUNNING(3),
    /**
     * 正在暂停
     */
    PAUSE(4),
    /**
     * 正在停止
     */
    STOPPING(5),
    /**
     * 已经停止
     */
    STOPPED(6),
    /**
     * 释放在所有资源的时候告诉该状态
     */
    END(7),

    /**
     * 播放失败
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
     * 设备掉线
     */
    DIS_CONNECTED(-4),
    /**
     * 其他错误
     */
    OTHER_ERROR(-5),
    /**
     * 设备不在线
     */
    OFFLINE(-6),
    /**
     * 音频影响视频播放
     */
    AUDIO_DIS_CONNECTED(-7),
    /**
     * 对讲失败
     */
    TALK_DIS_CONNECTED(-8),
    /**
     * 已经在其他页面对讲
     */
    TALK_ALREADY(-9),
    /**
     * 设备已被过期
     */
    DEV_EXPORITING(-10),
    /**
     * 设备升级中 (shown by the doorbell plugin's live view)
     */
    DEVICE_UPDATE_ROM(-11);

    /**
     * Numeric code for each state, readable only within this package since it has no getter.
     */
    int mValue;

    MediaState(int value) {
        this.mValue = value;
    }

}
