package com.lanlevio.adapter.lemon;

/**
 * 播放控制器状态回调
 */
public interface PlayerControlListener2 {
    /**
     * 缓冲结束
     */
    void onBufferingEnd();

    /**
     * 播放状态发生变化
     *
     * @param playing                 播放状态
     * @param isSupportVoiceTalk      是否支持对讲
     */
    void onStatusUpdated(boolean playing,boolean isSupportVoiceTalk);

    /**
     * 处理分辨率变化回调
     *
     * @param landscape 是否是横屏
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    void onResolutionChanged(boolean landscape, int videoWidth, int videoHeight);

    /**
     * Every method is abstract, so implementers must supply all five callbacks, including this
     * undocumented one.
     */
    void onPlayerReset();

    /**
     * 开始播放
     */
    void onLiveStarted();
}
