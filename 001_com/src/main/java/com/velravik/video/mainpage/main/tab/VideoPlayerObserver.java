/*
 * Callbacks a video player host implements for playback, stopping, and loading devices.
 */
package com.velravik.video.mainpage.main.tab;

/**
 * 封装播放器实际执行的动作，可用于播放器的相关的事件监听
 */
public interface VideoPlayerObserver {
    /**
     * 回放
     */
    void shouldPlayback();

    /**
     * 停止视频
     */
    void shouldStopVideo();
    void loadDeviceList();
}
